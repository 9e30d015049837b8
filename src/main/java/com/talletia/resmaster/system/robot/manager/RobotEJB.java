/*
 * Exposes the resource system's queries, object edits, relation and template lookups, logging,
 * authority checks and business processes as calls that return Strings, mostly XML. Each public
 * method gets the home of a backing bean through a lazy JNDI lookup, creates a remote, delegates
 * to it, and usually turns the returned model into XML with the matching Mutable*Model helper.
 * Failures are never thrown to the caller: getExceptionResult turns them into a string starting
 * with error:, and write operations also mark the container transaction rollback-only. processBuiz
 * runs a chain of handler classes that setSessionContext loads into buizMappings from
 * configuration.
 */
package com.talletia.resmaster.system.robot.manager;

import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.helpers.NamingHelper;
import com.talletia.resmaster.system.authority.ejb.AuthorityHome;
import com.talletia.resmaster.system.authority.model.AuthorityModel;
import com.talletia.resmaster.system.authority.model.MutableAuthorityModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.LicenceException;
import com.talletia.resmaster.system.expand.ejb.ExpandHome;
import com.talletia.resmaster.system.expand.model.MutableFunctionModel;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.log.ejb.LogHome;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.model.BuizConfigModel;
import com.talletia.resmaster.system.model.MutableActionModel;
import com.talletia.resmaster.system.model.MutableDLLMethodModel;
import com.talletia.resmaster.system.model.MutableDisplayconfModle;
import com.talletia.resmaster.system.model.MutableDropcontrolModel;
import com.talletia.resmaster.system.model.MutableDropitemModel;
import com.talletia.resmaster.system.model.MutablePropertyModel;
import com.talletia.resmaster.system.model.MutableRestypeModel;
import com.talletia.resmaster.system.model.MutableTempletResultModel;
import com.talletia.resmaster.system.model.ProcessConfigModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.property.ejb.PropertyHome;
import com.talletia.resmaster.system.rescomp.ejb.RescompHome;
import com.talletia.resmaster.system.resobject.ejb.ResobjectHome;
import com.talletia.resmaster.system.resobject.ejb.ResobjectRemote;
import com.talletia.resmaster.system.resrelation.ejb.ResrelationHome;
import com.talletia.resmaster.system.resrelation.ejb.ResrelationRemote;
import com.talletia.resmaster.system.restemplet.ejb.RestempletHome;
import com.talletia.resmaster.system.restype.ejb.RestypeHome;
import com.talletia.resmaster.system.sequence.ejb.SequenceHome;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The instance fields act only as caches: the home references are filled by the lookup methods on
 * first use, and the business mapping table is loaded in setSessionContext. This lets one instance
 * serve many calls without repeating JNDI lookups or reparsing configuration.
 */
public class RobotEJB implements SessionBean {

    /**
     * Resolved once, when the class loads, from the system message resource under key
     * system_message044. processBuiz uses this same text for an unregistered business name and for
     * a handler class that cannot be created, so a caller sees the same error for both cases.
     */
    private static final String BUSINESS_NOREG_ERROR = MessageManagerImpl
                                                      .getSystemResource().getMessage("system_message044");
    /**
     * Read only by setSessionContext, where a true value would make context setup throw an
     * EJBException before the business mappings are loaded.
     */
    private             static final boolean    needLicence = false;

    /**
     * Kept so that failed write methods can call setRollbackOnly. It is assigned in
     * setSessionContext and cleared in ejbRemove.
     */
    private SessionContext sessionContext;

    /**
     * Maps each business name to the BuizConfigModel read by BuizConfigXmlDAO. processBuiz calls
     * containsKey before get, so a name missing from this map is rejected with
     * BUSINESS_NOREG_ERROR instead of causing a null dereference.
     */
    private HashMap buizMappings;

    // ==============================
    // Model Home Instance
    // ==============================
    private PropertyHome propertyHome;
    /**
     * These home fields, like propertyHome above, start as null and are filled by their lookup
     * methods on first use. Setting one back to null only forces the next call to look it up
     * again.
     */
    private RestypeHome restypeHome;
    private ResobjectHome resobjectHome;
    private RescompHome rescompHome;
    private SequenceHome sequenceHome;
    private ResrelationHome resrelationHome;
    private RestempletHome restempletHome;
    private LogHome logHome;
    private ExpandHome expandHome;
    private AuthorityHome authorityHome;

    /**
     * There is nothing to prepare here: the container has already called setSessionContext, which
     * loads buizMappings, and the homes are resolved lazily.
     */
    public void ejbCreate() {
    }

    /**
     * Drops the cached homes, the context and the contents of buizMappings when the container
     * discards the instance. The null check covers a map that was never assigned.
     */
    public void ejbRemove() {
        propertyHome = null;
        restypeHome = null;
        resobjectHome = null;
        rescompHome = null;
        sequenceHome = null;
        resrelationHome = null;
        restempletHome = null;
        sessionContext = null;
        if (buizMappings != null) {
            buizMappings.clear();
        }
    }

    /**
     * No work is needed on activation, because every lookup method tests its field for null and
     * resolves the home again when needed.
     */
    public void ejbActivate() {
    }

    /**
     * Releases cached homes before passivation. Each lookup method rebuilds a null home on demand,
     * so calls made after activation still find their homes.
     */
    public void ejbPassivate() {
        // release home instances
        propertyHome = null;
        restypeHome = null;
        resobjectHome = null;
        rescompHome = null;
        sequenceHome = null;
    }

    /**
     * The container calls this before ejbCreate. It stores the context and loads the business
     * configuration from the location held in the env entry java:comp/env/buizconfig. Naming, XML
     * and licence failures are printed and rethrown as EJBException, so the instance does not come
     * into service without its mapping table.
     */
    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
        try { 
            if (needLicence) {
                throw new LicenceException("Licence is invalid");
            }
            // The lookup result is cast to String, so the env entry must be a String. Any other
            // type raises ClassCastException, which none of the catch blocks below handle.
            buizMappings = BuizConfigXmlDAO.loadBuizConfigMappings((String)NamingHelper.singleton().getInitialContext().lookup("java:comp/env/buizconfig"));
        } catch (NamingException e) {
            e.printStackTrace();
            throw new EJBException("BuizConfig donot configure in java:comp/env");
        } catch (XMLDocException e) {
            e.printStackTrace();
            throw new EJBException(e.getMessage());
        } catch (LicenceException e) {
            e.printStackTrace();
            throw new EJBException(e.getMessage());
        }
    }


    /**
     * query pro by restype id
     */
    public String getObjectPropertiesForXML(int resTypeId) {
        Collection models = null;

        try {
            // A new remote is created from the cached home on every call.
            // MutablePropertyModel.toXML converts the whole collection returned by the finder.
            models = lookupPropertyHome().create().findPropertyByRestype(resTypeId);
            return MutablePropertyModel.toXML(models);
        }
        catch (Exception e) {
            // Any failure, including a JNDI error that lookupPropertyHome wraps as EJBException,
            // comes back as text such as error:ObjectProperties,<message>.
            return getExceptionResult("ObjectProperties", e);
        }
        finally {
            models = null;
        }
    }

    /**
     * Returns a resource type's display configuration as XML. resTypeId goes to the finder and is
     * also passed to toXML together with the rows found. On failure the error string uses the
     * label ObjectProperties, the same label as getObjectPropertiesForXML.
     */
    public String getDisplayconfByRestype(int resTypeId) {
        try {
            return MutableDisplayconfModle.toXML(resTypeId,
                lookupPropertyHome().create().findDisplayconfByRestype(resTypeId));
        }
        catch (Exception e) {
            return getExceptionResult("ObjectProperties", e);
        }
    }


    /**
     * 获取表中的资源对象属性
     *
     * @param resTypeId int
     * @param resObjectId String
     * @return String wrapped in an objectdata element
     */
    public String getObjectPropertiesValue(int resTypeId, String resObjectId) {
        PropertyModel[] models = null;
        Document doc = null;
        Element objTag = null;

        try {
            // Builds a new DOM. The objectdata element gets the object's property models as one
            // child, and only then is it attached as the document root.
            doc = XMLDocUtils.createDocument();
            objTag = doc.createElement("objectdata");
            // queryObject returns the property array for one object, identified by its type id and
            // object id.
            models = lookupResobjectHome().create().queryObject(resTypeId, resObjectId);
            objTag.appendChild(MutablePropertyModel.toDOM(doc, models, 2));
            doc.appendChild(objTag);

            // The XML is written with MutablePropertyModel's DTD public and system ids, so its
            // doctype is the one that model class defines.
            return XMLDocUtils.toXML(doc, MutablePropertyModel.DTD_PUBLIC_ID,
                MutablePropertyModel.DTD_SYSTEM_ID);
        }
        catch (Exception e) {
            // This is a read, so unlike addObject or editObject it prints the trace without
            // marking the transaction for rollback.
            e.printStackTrace();

            return getExceptionResult("ObjectPropertiesValue", e);
        }
        finally {
            // Clearing the locals here only drops references. The string being returned was built
            // before this block runs.
            doc = null;
            objTag = null;
            models = null;
        }

    }

    /**
     * 获取联动列表
     *
     * @param propertyId int
     * @return String
     */
    public String getCombDLLMethod(int propertyId) {
        try {
            // Delegates to the component bean and converts its linkage-method result with
            // MutableDLLMethodModel.toXML. The overload below differs only in passing a filter
            // string through.
            return MutableDLLMethodModel.toXML(lookupRescompHome().create().getCombDLLMethod(propertyId));
        }
        catch (Exception e) {
            return getExceptionResult("CombDLLMethod", e);
        }
    }

    /**
     * Like the one-argument form, but the filter goes unchanged to the component bean. Both
     * overloads use the error label CombDLLMethod, so an error string does not show which overload
     * failed.
     */
    public String getCombDLLMethod(int propertyId, String filter) {
        try {
            return MutableDLLMethodModel.toXML(lookupRescompHome().create().getCombDLLMethod(propertyId, filter));
        }
        catch (Exception e) {
            return getExceptionResult("CombDLLMethod", e);
        }
    }

    /**
     * 获取下拉列表所有的项
     *
     * @param resTypeId int
     * @param propertyId String
     * @return String
     */
    public String getComboBoxItems(int resTypeId, String propertyId) {
        try {
            // The component bean returns the drop-down items, and MutableDropitemModel.toXML
            // serialises them. propertyId is a String here, while the linkage methods above take
            // an int.
            return MutableDropitemModel.toXML(lookupRescompHome().create().getComboBoxItems(resTypeId, propertyId));
        }
        catch (Exception e) {
            return getExceptionResult("ComboBoxItems", e);
        }
    }

    /**
     * Filtered form of getComboBoxItems: the filter string goes unchanged to
     * getComboBoxItemsByFilter on the component bean. It shares the ComboBoxItems error label.
     */
    public String getComboBoxItemsByFilter(int resTypeId, String propertyId, String filter) {
        try {
            return MutableDropitemModel.toXML(lookupRescompHome().create().getComboBoxItemsByFilter(resTypeId, propertyId,
                filter));
        }
        catch (Exception e) {
            return getExceptionResult("ComboBoxItems", e);
        }
    }

    /**
     * 获取编辑框的默认值
     *
     * @param resTypeId int
     * @param propertyId String
     * @return String
     */
    public String getEditBoxDefaultValue(int resTypeId, String propertyId) {
        String value = null;

        try {
            // The default value comes back raw, not wrapped in XML. Callers can only tell a real
            // default from a failure by the error: prefix.
            value = lookupRescompHome().create().getEditBoxDefaultValue(resTypeId, propertyId);

            return value;
        }
        catch (Exception e) {
            return getExceptionResult("EditBoxDefaultValue", e);
        }
        finally {
            // Setting value to null in finally does not change the result, because the return
            // expression was evaluated before finally runs.
            value = null;
        }
    }

    /**
     * 查询主控属性
     *
     * @param propertyId  int
     * @return String
     */
    public String getPassiveControlId(int propertyId) {
        try {
            // getPassiveControlId and getActiveControlId both serialise a drop-control result with
            // MutableDropcontrolModel.toXML. They differ only in the component-bean query they
            // call and in their error label.
            return MutableDropcontrolModel.toXML(lookupRescompHome().create().getPassiveControlId(propertyId));
        }
        catch (Exception e) {
            return getExceptionResult("PassiveControlId", e);
        }
    }

    /**
     * 查找被控对象的属性
     *
     * @param propertyId  int
     * @return String
     */
    public String getActiveControlId(int propertyId) {
        try {
            // The mirror query of getPassiveControlId: the same propertyId goes to
            // getActiveControlId on the component bean.
            return MutableDropcontrolModel.toXML(lookupRescompHome().create().getActiveControlId(propertyId));
        }
        catch (Exception e) {
            return getExceptionResult("ActiveControlId", e);
        }
    }

    /**
     * Gets a property value from the sequence service
     *
     * @param resTypeId int
     * @return String
     *
     */
    public String getPropertyValueBySeqService(int resTypeId) {
        String value = null;

        try {
            // Each call creates a sequence remote and returns its value as plain text. Any counter
            // state lives in the sequence bean; this method keeps none between calls.
            value = lookupSequenceHome().create().getPropertyValueBySeqService(resTypeId);

            return value;
        }
        catch (Exception e) {
            return getExceptionResult("PropertyValueBySeqService", e);
        }
        finally {
            value = null;
        }
    }

    /**
     * Gets the key value of the named sequence
     *
     * @param resTypeName String
     * @return String
     *
     */
    public String getKeyValueBySequenceName(String resTypeName) {
        String value = null;

        try {
            // Looks the sequence up by name instead of type id. Errors use the label
            // KeyValueBySequence, which getFixedLengthKeyValueBySequenceName also uses.
            value = lookupSequenceHome().create().getKeyValueBySequenceName(resTypeName);

            return value;
        }
        catch (Exception e) {
            return getExceptionResult("KeyValueBySequence", e);
        }
        finally {
            value = null;
        }
    }

    /**
     * Gets an object id from the sequence service
     *
     * @param resTypeId int
     * @return String
     *
     */
    public String getObjectIdBySeqService(int resTypeId) {
        String value = null;

        try {
            // Returns the id text produced by the sequence bean for the type, with no XML
            // wrapping.
            value = lookupSequenceHome().create().getObjectIdBySeqService(resTypeId);

            return value;
        }
        catch (Exception e) {
            return getExceptionResult("PropertyValueBySeqService", e);
        }
        finally {
            value = null;
        }
    }

    /**
     * Gets the fixed length key value of the named sequence
     *
     * @param resTypeName String
     * @return String
     *
     */
    public String getFixedLengthKeyValueBySequenceName(String resTypeName) {
        String value = null;

        try {
            // Returns the sequence bean's fixed-length key string unchanged. Any formatting of the
            // key happens inside that bean, not here.
            value = lookupSequenceHome().create().getFixedLengthKeyValueBySequenceName(resTypeName);

            return value;
        }
        catch (Exception e) {
            return getExceptionResult("KeyValueBySequence", e);
        }
        finally {
            value = null;
        }
    }

    /**
     * 获取资源类别的基本信息
     *
     * @param resTypeId int
     * @return String
     */
    public String getResTypeInfo(int resTypeId) {
        try {
            // findRestype returns the model for one id, and MutableRestypeModel.toXML serialises
            // it. getResTypeInfoBySpeciality below uses the same serialiser.
            return MutableRestypeModel.toXML(lookupRestypeHome().create().findRestype(resTypeId));
        }
        catch (Exception e) {
            return getExceptionResult("ResType", e);
        }
    }

    /**
     * 获取资源类别的基本信息
     *
     * @param speciality int
     * @return String
     */
    public String getResTypeInfoBySpeciality(int speciality) {
        try {
            // The speciality id selects the restype finder. Errors share the ResType label with
            // getResTypeInfo.
            return MutableRestypeModel.toXML(lookupRestypeHome().create().findRestypeBySpeciality(speciality));
        }
        catch (Exception e) {
            return getExceptionResult("ResType", e);
        }
    }

    /**
     * 添加资源
     *
     * @param xmlString String
     * @return String
     */
    public String addObject(String xmlString) {
        ActionModel[] actionModels = null;
        ResobjectRemote or = null;

        try {
            // The remote is created before the XML is parsed, so a JNDI failure is reported even
            // when the request is malformed.
            or = lookupResobjectHome().create();

            // fromXML turns the request into an array of ActionModel, and each model is inserted
            // in array order. An empty array inserts nothing and still returns the success string.
            actionModels = MutableActionModel.fromXML(xmlString);

            for (int i = 0; i < actionModels.length; i++) {
                or.insertObject(actionModels[i]);
            }

            // An empty string is the success signal for every write method in this bean. Any other
            // reply starts with error:.
            return "";
        }
        catch (Exception e) {
            // Marks the current container transaction rollback-only, so earlier inserts from this
            // call in that transaction are not committed. For example, if the third of five
            // actions fails, the first two inserts are undone as well.
            sessionContext.setRollbackOnly();
            e.printStackTrace();

            return getExceptionResult("addObject", e);
        }
        finally {
            or = null;
            actionModels = null;
        }
    }

    /**
     * 对资源进行编辑
     *
     * @param xmlString String
     * @return String
     */
    public String editObject(String xmlString) {
        // Writes a trace of the call to Debug, including the full request XML.
        Debug.println("----RobotEJB Information----");
        Debug.println("Interface Name:editObject");
        Debug.println("Param List:");
        Debug.println("currentAuthority:"+xmlString);
        ActionModel[] actionModels = null;
        ResobjectRemote or = null;

        try {
            or = lookupResobjectHome().create();
            actionModels = MutableActionModel.fromXML(xmlString);

            for (int i = 0; i < actionModels.length; i++) {
                // Each parsed action is applied with updateObject in array order. The first
                // exception leaves the loop, so later actions are never attempted.
                or.updateObject(actionModels[i]);
            }

            return "";
        }
        catch (Exception e) {
            // The same rollback rule as addObject applies: when an update fails after earlier ones
            // succeeded, the whole batch is rolled back.
            sessionContext.setRollbackOnly();
            e.printStackTrace();

            return getExceptionResult("editObject", e);
        }
        finally {
            or = null;
            actionModels = null;
        }
    }

    /**
     * 删除资源
     *
     * @param xmlString String
     * @return String
     */
    public String deleteObject(String xmlString) {
        ActionModel[] actionModels = null;
        ResobjectRemote or = null;

        try {
            or = lookupResobjectHome().create();
            actionModels = MutableActionModel.fromXML(xmlString);

            for (int i = 0; i < actionModels.length; i++) {
                // Delete requests use the same ActionModel XML format as insert and update. Each
                // parsed model is passed to deleteObject in array order.
                or.deleteObject(actionModels[i]);
            }

            return "";
        }
        catch (Exception e) {
            // Marks the transaction rollback-only, so deletions already made by this call are not
            // committed when a later one fails.
            sessionContext.setRollbackOnly();
            e.printStackTrace();

            return getExceptionResult("deleteObject", e);
        }
        finally {
            or = null;
            actionModels = null;
        }
    }

    /**
     * 对资源进行查询
     *
     * @param xmlString String
     * @return String
     */
    public String queryObject(String xmlString) {
        ActionModel[] actionModels = null;
        Document doc = null;
        Element objTag = null;
        ResobjectRemote or = null;

        try {
            // Parsing comes first in this method, so malformed XML fails before any document or
            // remote is created.
            actionModels = MutableActionModel.fromXML(xmlString);
            doc = XMLDocUtils.createDocument();
            objTag = doc.createElement("objectdata");
            or = lookupResobjectHome().create();

            for (int i = 0; i < actionModels.length; i++) {
                // The result's data list is a collection of collections. Each inner collection
                // must hold only PropertyModel instances, or the toArray call below fails with
                // ArrayStoreException.
                Collection colletion = or.queryObject(actionModels[i]).getDataList();

                for (Iterator it = colletion.iterator(); it.hasNext();) {
                    Collection _collection = (Collection) it.next();
                    PropertyModel[] _models = (PropertyModel[]) _collection
                                             .toArray(new PropertyModel[0]);
                    // Every row from every action becomes a sibling child of the single objectdata
                    // element. For example, two actions that return 3 rows and 2 rows produce 5
                    // children.
                    objTag.appendChild(MutablePropertyModel.toDOM(doc, _models, 2));
                }
            }

            // The root is attached only after all rows are added. An empty request or empty
            // results still give a document holding an empty objectdata element.
            doc.appendChild(objTag);

            return XMLDocUtils.toXML(doc, MutablePropertyModel.DTD_PUBLIC_ID,
                                     MutablePropertyModel.DTD_SYSTEM_ID);
        }
        catch (Exception e) {
            e.printStackTrace();

            return getExceptionResult("queryObject", e);
        }
        finally {
            actionModels = null;
            doc = null;
            objTag = null;
            or = null;
        }
    }

//-----------------ResRelation---------------------------------
    public String getResTypePathTree(int topLevelResTypeId, int level) {
        ResrelationRemote remote = null;

        try {
            remote = lookupResrelationHome().create();

            // Returns the string the relation bean builds for the tree under topLevelResTypeId,
            // with level passed through. This bean adds no conversion.
            return remote.getResTypePathTree(topLevelResTypeId, level);
        }
        catch (Exception e) {
            e.printStackTrace();

            return getExceptionResult("getResTypePathTree", e);
        }
        finally {
            remote = null;
        }
    }

    public String getResTypePathTreeUp(int subResTypeId, int level) {
        ResrelationRemote remote = null;

        try {
            // The upward walk always hands true as the direction flag, so callers cannot choose
            // the direction through this method.
            boolean isforward = true;
            remote = lookupResrelationHome().create();

            return remote.getResTypePathTreeUp(subResTypeId, level, isforward);
        }
        catch (Exception e) {
            e.printStackTrace();

            return getExceptionResult("getResTypePathTreeUp", e);
        }
        finally {
            remote = null;
        }
    }

    public String setResTypePathTree(int resTypeId, String pathid, int pathtype, String pathname) {
        ResrelationRemote remote = null;

        try {
            remote = lookupResrelationHome().create();
            // This is a write: on failure it marks the transaction rollback-only like the object
            // editors, but it prints no stack trace.
            remote.setResTypePathTree(resTypeId, pathid, pathtype, pathname);
            return "";
        }
        catch (Exception e) {
            sessionContext.setRollbackOnly();
            return getExceptionResult("setResTypePathTree", e);
        }
        finally {
            remote = null;
        }
    }

    /**
    * 查询扩展路由中资源类型所对应的资源对象，此查询结果是分页显示
    *
    * @param startPos String
    * @param pageSize int
    * @param resTypeId int
    * @param condition String
    * @param reverse boolean
    * @return String
    */
   public String getResObject(String startPos,
                              int pageSize,
                              int resTypeId,
                              String condition,
                              boolean reverse) {
       // The trace labels differ from the parameter names: startPos is logged as startIndex,
       // pageSize as stepSize and reverse as isForward. Search the logs by these labels.
       Debug.println("----RobotEJB Information----");
       Debug.println("Interface Name:getResObject");
       Debug.println("Param List:");
       Debug.println("startIndex:"+startPos);
       Debug.println("stepSize:"+pageSize);
       Debug.println("resTypeId:"+resTypeId);
       Debug.println("condition:"+condition);
       Debug.println("isForward:"+reverse);

        ResrelationRemote remote = null;
        try {
            remote = lookupResrelationHome().create();
            // startPos and pageSize are passed through unchanged. This bean does no paging of its
            // own.
            return remote.getResObject(startPos, pageSize, resTypeId, condition, reverse);
        }
        catch (Exception e) {
            e.printStackTrace();

            return getExceptionResult("getResObject", e);
        }
        finally {
            remote = null;
        }

    }

    /**
     * get resource object
     * @param startPos String
     * @param pageSize int
     * @param parentResTypeId int
     * @param parentResObjectId String
     * @param childResTypeId int
     * @param reverse boolean
     * @return String
     */
   public String getChildResObject(String startPos,
                                   int pageSize,
                                   int parentResTypeId,
                                   String parentResObjectId,
                                   int childResTypeId,
                                   boolean reverse) {

       Debug.println("----RobotEJB Information----");
       Debug.println("Interface Name:getChildResObject");
       Debug.println("Param List:");
       Debug.println("startIndex:"+startPos);
       Debug.println("stepSize:"+pageSize);
       Debug.println("resTypeId:"+parentResTypeId);
       Debug.println("resObjectId:"+parentResObjectId);
       Debug.println("childResTypeId:"+childResTypeId);
       Debug.println("isForward:"+reverse);

      ResrelationRemote remote = null;
      try {
          // This overload selects children by an int childResTypeId. The next overload takes a
          // String resPaths in the same position, and Java picks between the two by the static
          // type of the fifth argument.
          remote = lookupResrelationHome().create();
          return remote.getChildResObject(startPos,
                                          pageSize,
                                          parentResTypeId,
                                          parentResObjectId,
                                          childResTypeId,
                                          reverse);
      }
      catch (Exception e) {
          e.printStackTrace();

          return getExceptionResult("getChildResObject", e);
      }
      finally {
          remote = null;
      }


   }

    /**
	 * get resource object
	 * @param startPos String
	 * @param pageSize int
	 * @param parentResTypeId int
	 * @param parentResObjectId String
	 * @param resPaths String
	 * @param reverse boolean
	 * @return String
	 */
	public String getChildResObject(String startPos,
									int pageSize,
									int parentResTypeId,
									String parentResObjectId,
									String resPaths,
									boolean reverse) {

	   // resPaths is logged as xmlParam. It is passed to the relation bean as text and is not
	   // parsed here.
	   Debug.println("----RobotEJB Information----");
	   Debug.println("Interface Name:getChildResObject");
	   Debug.println("Param List:");
	   Debug.println("startIndex:"+startPos);
	   Debug.println("stepSize:"+pageSize);
	   Debug.println("resTypeId:"+parentResTypeId);
	   Debug.println("resObjectId:"+parentResObjectId);
	   Debug.println("xmlParam:"+resPaths);
	   Debug.println("isForward:"+reverse);

	  ResrelationRemote remote = null;

	  try {
		  // Each call creates a new relation remote; only the home is cached.
		  remote = lookupResrelationHome().create();

		  return remote.getChildResObject(startPos,
										  pageSize,
										  parentResTypeId,
										  parentResObjectId,
										  resPaths,
										  reverse);
	  }
	  catch (Exception e) {
		  e.printStackTrace();

		  return getExceptionResult("getChildResObject", e);
	  }
	  finally {
		  remote = null;
	  }


	}

    /**
     * get resource object
     * @param startPos String
     * @param pageSize int
     * @param parentResTypeId int
     * @param parentResObjectId String
     * @param childResTypeId int
     * @param relationType int
     * @param reverse boolean
     * @return String
     */
   public String getChildResObject(String startPos,
                                   int pageSize,
                                   int parentResTypeId,
                                   String parentResObjectId,
                                   int childResTypeId,
                                   int relationType,
                                   boolean reverse) {

       // Adds relationType, logged as option, to the lookup by child type id.
       Debug.println("----RobotEJB Information----");
       Debug.println("Interface Name:getChildResObject");
       Debug.println("Param List:");
       Debug.println("startIndex:"+startPos);
       Debug.println("stepSize:"+pageSize);
       Debug.println("resTypeId:"+parentResTypeId);
       Debug.println("resObjectId:"+parentResObjectId);
       Debug.println("childResTypeId:"+childResTypeId);
       Debug.println("option:"+relationType);
       Debug.println("isForward:"+reverse);

      ResrelationRemote remote = null;

      try {
          remote = lookupResrelationHome().create();

          return remote.getChildResObject(startPos,
                                          pageSize,
                                          parentResTypeId,
                                          parentResObjectId,
                                          childResTypeId,
                                          relationType,
                                          reverse);
      }
      catch (Exception e) {
          e.printStackTrace();

          return getExceptionResult("getChildResObject", e);
      }
      finally {
          remote = null;
      }


   }

    /**
     * get resource object
     * @param startPos String
     * @param pageSize int
     * @param parentResTypeId int
     * @param parentResObjectId String
     * @param resPaths String
     * @param relationType int
     * @param reverse boolean
     * @return String
     */
   public String getChildResObject(String startPos,
                                   int pageSize,
                                   int parentResTypeId,
                                   String parentResObjectId,
                                   String resPaths,
                                   int relationType,
                                   boolean reverse) {

       Debug.println("----RobotEJB Information----");
       Debug.println("Interface Name:getChildResObject");
       Debug.println("Param List:");
       Debug.println("startIndex:"+startPos);
       Debug.println("stepSize:"+pageSize);
       Debug.println("resTypeId:"+parentResTypeId);
       Debug.println("resObjectId:"+parentResObjectId);
       Debug.println("xmlParam:"+resPaths);
       Debug.println("option:"+relationType);
       Debug.println("isForward:"+reverse);

      ResrelationRemote remote = null;

      try {
          remote = lookupResrelationHome().create();

          // Path-based lookup with relationType. The authority-checked overload further down calls
          // this same relation-bean method when its judgement flag is 0.
          return remote.getChildResObject(startPos,
                                          pageSize,
                                          parentResTypeId,
                                          parentResObjectId,
                                          resPaths,
                                          relationType,
                                          reverse);
      }
      catch (Exception e) {
          e.printStackTrace();

          return getExceptionResult("getChildResObject", e);
      }
      finally {
          remote = null;
      }


   }

    /**
     * get parent resource object
     * @param resTypeName String
     * @return String
     */
   public String getParentResObject(String resTypeName) {
       ResrelationRemote remote = null;
       try {
      	   // Takes only a type name and returns the relation bean's string unchanged. Unlike the
      	   // paged lookups, it writes no Debug trace.
      	   remote = lookupResrelationHome().create();
      	   return remote.getParentResObject(resTypeName);
       }
       catch (Exception e) {
           e.printStackTrace();
           return getExceptionResult("getParentResObject", e);
       }
       finally {
           remote = null;
       }
   }

    /**
	 * get resource object
     * @param startPos String
     * @param pageSize int
     * @param parentResTypeId int
     * @param parentResObjectId String
     * @param resPaths String
     * @param relationType int
     * @param childResTypeId int
     * @param childResObjectFilterValue String
     * @param resPathsFilter String
     * @param reverse boolean
     * @return String
     */
	public String getChildResObject(String startPos,
									int pageSize,
									int parentResTypeId,
									String parentResObjectId,
									String resPaths,
									int relationType,
									int childResTypeId,
									String childResObjectFilterValue,
									String resPathsFilter,
									boolean reverse) {

	  // The widest unchecked child lookup. Besides the path and relation type, it carries a
	  // child-side filter made of a type id, a value and an XML path filter, which are logged as
	  // filterResTypeId, filterResObjectId and xmlFilterParam.
	  Debug.println("----RobotEJB Information----");
	  Debug.println("Interface Name:getChildResObject");
	  Debug.println("Param List:");
	  Debug.println("startIndex:"+startPos);
	  Debug.println("stepSize:"+pageSize);
	  Debug.println("resTypeId:"+parentResTypeId);
	  Debug.println("resObjectId:"+parentResObjectId);
	  Debug.println("xmlParam:"+resPaths);
	  Debug.println("option:"+relationType);
	  Debug.println("filterResTypeId:"+childResTypeId);
	  Debug.println("filterResObjectId:"+childResObjectFilterValue);
	  Debug.println("xmlFilterParam:"+resPathsFilter);
	  Debug.println("isForward:"+reverse);
      ResrelationRemote remote = null;
      try {
          remote = lookupResrelationHome().create();
          // All ten arguments go to the relation bean in the same order. The authority-checked
          // variant further down passes this same list after a boolean permission check.
          return remote.getChildResObject(startPos,
                                          pageSize,
                                          parentResTypeId,
                                          parentResObjectId,
                                          resPaths,
                                          relationType,
                                          childResTypeId,
                                          childResObjectFilterValue,
                                          resPathsFilter,
                                          reverse);
      }
      catch (Exception e) {
          e.printStackTrace();

          return getExceptionResult("getChildResObject", e);
      }
      finally {
          remote = null;
      }


   }

    /**
     * find resource object
     * @param startPos String
     * @param pageSize int
     * @param resTypeId int
     * @param condition String
     * @param option int
     * @param reverse boolean
     * @return String
     *
     */
    public String getResObject(String startPos,
                               int pageSize,
                               int resTypeId,
                               String condition,
                               int option,
                               boolean reverse) {

        Debug.println("----RobotEJB Information----");
        Debug.println("Interface Name:getResObject");
        Debug.println("Param List:");
        Debug.println("startIndex:"+startPos);
        Debug.println("stepSize:"+pageSize);
        Debug.println("resTypeId:"+resTypeId);
        Debug.println("condition:"+condition);
        Debug.println("option:"+option);
        Debug.println("isForward:"+reverse);

        ResrelationRemote remote = null;

        try {
            // The int option selects the relation bean's overload that takes it. The five-argument
            // getResObject above does not pass it.
            remote = lookupResrelationHome().create();
            return remote.getResObject(startPos, pageSize, resTypeId, condition, option,
                reverse);
        }
        catch (Exception e) {
            e.printStackTrace();

            return getExceptionResult("getResObject", e);
        }
        finally {
            remote = null;
        }


    }

    /**
     * find resource object by restype
     * @param startPos String
     * @param pageSie int
     * @param resTypeId int
     * @param regexp String
     * @param option int
     * @param isCaseSensitive boolean
     * @param isWholeWordOnly boolean
     * @param reverse boolean
     * @return String
     */
    public String getResObject(String startPos,
                               int pageSie,
                               int resTypeId,
                               String regexp,
                               int option,
                               boolean isCaseSensitive,
                               boolean isWholeWordOnly,
                               boolean reverse) {

        Debug.println("----RobotEJB Information----");
        Debug.println("Interface Name:getResObject");
        Debug.println("Param List:");
        Debug.println("startIndex:"+startPos);
        Debug.println("stepSize:"+pageSie);
        Debug.println("resTypeId:"+resTypeId);
        // regexp is logged as objectName. The case-sensitivity and whole-word flags go to the
        // relation bean, which does the matching.
        Debug.println("objectName:"+regexp);
        Debug.println("option:"+option);
        Debug.println("isCaseSensitive:"+isCaseSensitive);
        Debug.println("isWholeWordOnly:"+isWholeWordOnly);
        Debug.println("isForward:"+reverse);

        ResrelationRemote remote = null;

        try {
            remote = lookupResrelationHome().create();
            // pageSie fills the page-size position of the relation bean's method.
            return remote.getResObject(startPos, pageSie, resTypeId, regexp, option,
                                       isCaseSensitive, isWholeWordOnly, reverse);
        }
        catch (Exception e) {
            e.printStackTrace();

            return getExceptionResult("getResObject", e);
        }
        finally {
            remote = null;
        }


    }

    /**
	 * get resource object with authority check
     * @param startPos String
     * @param pageSize int
     * @param parentResTypeId int
     * @param parentResObjectId String
     * @param childResTypeId int
     * @param relationType int
     * @param reverse boolean
     * @param xmlAuth String
     * @return String
     */
	public String getChildResObject(String startPos,
									int pageSize,
									int parentResTypeId,
									String parentResObjectId,
									int childResTypeId,
									int relationType,
									boolean reverse,
									String xmlAuth) {

	  Debug.println("----RobotEJB Information----");
	  Debug.println("Interface Name:getChildResObject");
	  Debug.println("Param List:");
	  Debug.println("startIndex:"+startPos);
	  Debug.println("stepSize:"+pageSize);
	  Debug.println("resTypeId:"+parentResTypeId);
	  Debug.println("resObjectId:"+parentResObjectId);
	  Debug.println("childResTypeId:"+childResTypeId);
	  Debug.println("option:"+relationType);
	  Debug.println("isForward:"+reverse);
	  Debug.println("authXML:"+xmlAuth);


    ResrelationRemote remote = null;

    try {
        // The relation remote is created before the permission check, so a relation-bean JNDI
        // failure returns an error string even for a caller who would be refused.
        remote = lookupResrelationHome().create();
      // The three-argument authorityJudgement returns a boolean. True runs the unchecked lookup
      // with the same arguments; false returns an empty string without querying anything.
      if(lookupAuthorityHome().create().authorityJudgement(xmlAuth,parentResTypeId,parentResObjectId))
          return remote.getChildResObject(startPos,
                                          pageSize,
                                          parentResTypeId,
                                          parentResObjectId,
                                          childResTypeId,
                                          relationType,
                                          reverse);
    else
    return "";
    }
    catch (Exception e) {
        e.printStackTrace();

        return getExceptionResult("getChildResObject", e);
    }
    finally {
        remote = null;
    }


   }

    /**
     * get resource object with authority check
     * @param startPos String
     * @param pageSize int
     * @param parentResTypeId int
     * @param parentResObjectId String
     * @param resPaths String
     * @param relationType int
     * @param reverse boolean
     * @param xmlAuth String
     * @return String
     */
   public String getChildResObject(String startPos,
                                   int pageSize,
                                   int parentResTypeId,
                                   String parentResObjectId,
                                   String resPaths,
                                   int relationType,
                                   boolean reverse,
                                   String xmlAuth) {

       Debug.println("----RobotEJB Information----");
       Debug.println("Interface Name:getChildResObject");
       Debug.println("Param List:");
       Debug.println("startIndex:"+startPos);
       Debug.println("stepSize:"+pageSize);
       Debug.println("resTypeId:"+parentResTypeId);
       Debug.println("resObjectId:"+parentResObjectId);
       Debug.println("xmlParam:"+resPaths);
       Debug.println("option:"+relationType);
       Debug.println("isForward:"+reverse);
       Debug.println("authXML:"+xmlAuth);


      ResrelationRemote remote = null;

      try {
          remote = lookupResrelationHome().create();
          // The four-argument authorityJudgement returns an int flag, judged against the type id
          // of the last step in resPaths. ResrelationPath.fromXML parses the path here, so
          // malformed path XML ends in the error string.
          int judgementFlag = lookupAuthorityHome().create().authorityJudgement(xmlAuth,
                        parentResTypeId, parentResObjectId,
                        ResrelationPath.fromXML(resPaths).getLastResrelationPath().
                        getResTypeId());
          // A flag of 1 passes xmlAuth on so the relation bean applies it; 0 runs the plain path
          // lookup; any other value, such as 2 or -1, returns an empty string. The default branch
          // logs JudgementFlag:2 whatever the actual value is.
          switch(judgementFlag){
          case 1:
              Debug.println("JudgementFlag:1");
              return remote.getChildResObject
                  (startPos, pageSize, parentResTypeId,
                   parentResObjectId,resPaths,relationType,reverse,xmlAuth);

          case 0:
              Debug.println("JudgementFlag:0");
              return remote.getChildResObject
                  (startPos, pageSize, parentResTypeId,
                   parentResObjectId,resPaths,relationType,reverse);

          default:
              Debug.println("JudgementFlag:2");
              return "";
          }
      }
      catch (Exception e) {
          e.printStackTrace();

          return getExceptionResult("getChildResObject", e);
      }
      finally {
          remote = null;
      }


   }

    /**
     * get resource object with authority check
     * @param startPos String
     * @param pageSize int
     * @param parentResTypeId int
     * @param parentResObjectId String
     * @param resPaths String
     * @param relationType int
     * @param filterResTypeId int
     * @param filterParamValue String
     * @param xmlFilterParam String
     * @param reverse boolean
     * @param xmlAuth String
     * @return String
     */
   public String getChildResObject(String startPos,
                                   int pageSize,
                                   int parentResTypeId,
                                   String parentResObjectId,
                                   String resPaths,
                                   int relationType,
                                   int filterResTypeId,
                                   String filterParamValue,
                                   String xmlFilterParam,
                                   boolean reverse,
                                   String xmlAuth) {

       Debug.println("----RobotEJB Information----");
       Debug.println("Interface Name:getChildResObject");
       Debug.println("Param List:");
       Debug.println("startIndex:"+startPos);
       Debug.println("stepSize:"+pageSize);
       Debug.println("resTypeId:"+parentResTypeId);
       Debug.println("resObjectId:"+parentResObjectId);
       Debug.println("xmlParam:"+resPaths);
       Debug.println("option:"+relationType);
       Debug.println("filterResTypeId:"+filterResTypeId);
       Debug.println("filterResObjectId:"+filterParamValue);
       Debug.println("xmlFilterParam:"+xmlFilterParam);
       Debug.println("isForward:"+reverse);
       Debug.println("authXML:"+xmlAuth);


      ResrelationRemote remote = null;

      try {
          remote = lookupResrelationHome().create();
      // The boolean permission check works as in the child-type-id overload. When access is
      // granted, the ten-argument filtered lookup runs, and xmlAuth itself is not passed on.
      if(lookupAuthorityHome().create().authorityJudgement(xmlAuth,parentResTypeId,parentResObjectId))
          return remote.getChildResObject(startPos,
                                          pageSize,
                                          parentResTypeId,
                                          parentResObjectId,
                                          resPaths,
                                          relationType,
                                          filterResTypeId,
                                          filterParamValue,
                                          xmlFilterParam,
                                          reverse);
      else
      return "";
      }
      catch (Exception e) {
          e.printStackTrace();

          return getExceptionResult("getChildResObject", e);
      }
      finally {
          remote = null;
      }


   }

    /**
    * find resource object by restype with authority check
    * @param startPos String
    * @param pageSize int
    * @param resTypeId int
    * @param condition String
    * @param option int
    * @param reverse boolean
    * @param authorityXML String
    * @return String
     */

     public String getResObject(String startPos, int pageSize, int resTypeId,
                                String condition, int option, boolean reverse,
                                String authorityXML) {
        Debug.println("----RobotEJB Information----");
        Debug.println("Interface Name:getResObject");
        Debug.println("Param List:");
        Debug.println("startIndex:" + startPos);
        Debug.println("stepSize:" + pageSize);
        Debug.println("resTypeId:" + resTypeId);
        Debug.println("condition:" + condition);
        Debug.println("option:" + option);
        Debug.println("isForward:" + reverse);
        Debug.println("authXML:" + authorityXML);

        ResrelationRemote remote = null;
        try {
            // The authority XML is parsed into an AuthorityModel before the remote is created, so
            // malformed authority XML fails without touching the relation bean. The relation bean
            // receives the parsed model, not the XML.
            AuthorityModel authorityModel = MutableAuthorityModel.
                                            fromXML(authorityXML);
            remote = lookupResrelationHome().create();

            return remote.getResObject(startPos, pageSize, resTypeId,
                                       condition, option, reverse, authorityModel);
        } catch (Exception e) {
            e.printStackTrace();

            return getExceptionResult("getResObject", e);
        } finally {
            remote = null;
        }
    }

     /**
    * find resource object by restype with authority check
    * @param startPos String
    * @param pageSize int
    * @param resTypeId int
    * @param objectName String
    * @param option int
    * @param isCaseSensitive boolean
    * @param isWholeWordOnly boolean
    * @param reverse boolean
    * @param authorityXML String
    * @return String
     */
     public String getResObject(String startPos, int pageSize, int resTypeId,
                                String objectName, int option,
                                boolean isCaseSensitive, boolean isWholeWordOnly,
                                boolean reverse, String authorityXML) {
        Debug.println("----RobotEJB Information----");
        Debug.println("Interface Name:getResObject");
        Debug.println("Param List:");
        Debug.println("startIndex:" + startPos);
        Debug.println("stepSize:" + pageSize);
        Debug.println("resTypeId:" + resTypeId);
        Debug.println("objectName:" + objectName);
        Debug.println("option:" + option);
        Debug.println("isCaseSensitive:" + isCaseSensitive);
        Debug.println("isWholeWordOnly:" + isWholeWordOnly);
        Debug.println("isForward:" + reverse);
        Debug.println("authXML:" + authorityXML);

        ResrelationRemote remote = null;
        try {
            // Same order as the overload above: the authority XML is parsed first, and only the
            // resulting model goes to the relation bean together with the name-matching flags.
            AuthorityModel authorityModel = MutableAuthorityModel.fromXML(
                authorityXML);
            remote = lookupResrelationHome().create();

              return remote.getResObject(startPos, pageSize, resTypeId,
                       objectName, option, isCaseSensitive, isWholeWordOnly,
                       reverse, authorityModel);

        } catch (Exception e) {
            e.printStackTrace();
            return getExceptionResult("getResObject", e);
        } finally {
            remote = null;
        }
    }

    /*////////////////////////////////////////////////////////
         Resource modeling
     ///////////////////////////////////////////////////////*/

    /**
     * find the route of resource templet
     * @param templetId : int
     * @param returnValue : boolean
     * @return String
     */
    public String getTempletPathTree(int templetId, boolean returnValue) {
        try {
            // returnValue goes unchanged to the template bean, and its string result is returned
            // as is.
            return lookupRestempletHome().create().getTempletPathTree(templetId, returnValue);
        }
        catch (Exception e) {
            e.printStackTrace();

            return getExceptionResult("getTempletPathTree", e);
        }
    }

    /**
    * find the unit of a resource templet
    * @param templetId int
    * @return String
    */
    public String getTempletUnit(int templetId) {
        try {
            // Returns the template bean's unit string directly, with no model conversion.
            return lookupRestempletHome().create().getTempletUnit(templetId);
        }
        catch (Exception e) {
            e.printStackTrace();

            return getExceptionResult("getTempletPathTree", e);
        }
    }

    /**
    * create an instance of a combined templet
    * @param templetId int
    * @param instanceName String
    * @param parentId int
    * @return String
    */
    public String createCombTempletInstance(int templetId, String instanceName,
                                            int parentId) {
        try {
            // The template bean creates the instance under the int parentId. The result model is
            // serialised with MutableTempletResultModel.toXML.
            return MutableTempletResultModel.toXML(lookupRestempletHome().create().createCombTempletInstance(templetId,
                instanceName, parentId));
        }
        catch (Exception e) {
            e.printStackTrace();

            return getExceptionResult("createCombTempletInstance", e);
        }
    }

    /**
    * create an instance of a combined templet
    * @param templetId int
    * @param instanceName String
    * @param resParentObjectId String
    * @return String
    */
    public String createCombTempletInstance(int templetId, String instanceName,
                                            String resParentObjectId) {
        try {
          // Same as above, but the parent is given as a resource object id String. Java chooses
          // between the two overloads by the type of the third argument.
          return MutableTempletResultModel.toXML(lookupRestempletHome().create().createCombTempletInstance(templetId,
                instanceName, resParentObjectId));

        }
        catch (Exception e) {
            e.printStackTrace();

            return getExceptionResult("createCombTempletInstance", e);
        }
    }
//------------ Log Manager ------------------------------------------------//
    public String getLogSwitch(){
        try {
            // Returns the log bean's switch string unchanged.
            return lookupLogHome().create().getLogSwitch();
        }
        catch (Exception e) {
            e.printStackTrace();

            return getExceptionResult("getLogSwitch", e);
        }
    }

    public String writeRecord(String xmlData){
        try {
            // writeLog receives the record XML as is. Success is signalled by the empty string.
            lookupLogHome().create().writeLog(xmlData);
            return "";
        }
        catch (Exception e) {
            // A failed log write marks the transaction rollback-only, so other work done in the
            // same container transaction is undone too.
            sessionContext.setRollbackOnly();
            e.printStackTrace();

            return getExceptionResult("writeRecord", e);
        }

    }

    /**
    *  find the view path by restype
    * @param resTypeId int
    * @return int []
    */
    public int[] findViewPathByRestype(int resTypeId) {
        ResrelationRemote remote = null;

        try {
            remote = lookupResrelationHome().create();

            return remote.findViewPathByRestype(resTypeId);
        }
        catch (Exception e) {
            e.printStackTrace();

            // This method has no String result to carry error text, so a failure prints the trace
            // and returns null. Callers must check for null before using the array.
            return null;
        }
        finally {
            remote = null;
        }

    }

    /**
     * getFunctionBySpeciality
     *
     * @param specialityId int
     * @param isIncudeAdmin boolean
     * @return String
     */
    public String getFunctionBySpeciality(int specialityId, boolean isIncudeAdmin) {
        try {
            // MutableFunctionModel.toXML serialises whatever the expand bean returns.
            // isIncudeAdmin is passed through unchanged.
            return MutableFunctionModel.toXML(lookupExpandHome().create().
                getFunctionBySpeciality(specialityId, isIncudeAdmin));
        } catch (Exception e) {
            e.printStackTrace();
            return getExceptionResult("getFunctionBySpeciality", e);
        }
    }

    public String getFunctionById(int id) {
        try {
            // Uses the same serialiser as getFunctionBySpeciality, applied to the result of
            // findFunctionById.
            return MutableFunctionModel.toXML(lookupExpandHome().create().
                findFunctionById(id));
        } catch (Exception e) {
            e.printStackTrace();
            return getExceptionResult("getFunctionById", e);
        }
    }

    public String getRoleInfoByStaffAlias(String staffAlias) {
          try {
              // The expand bean already returns a String, so no conversion is applied.
              return lookupExpandHome().create().getRoleInfoByStaffAlias(staffAlias);
          } catch (Exception e) {
              e.printStackTrace();
              return getExceptionResult("getRoleInfoByStaffAlias", e);
          }
    }

    /**
     * Gets the subreg and specialitys of the user.
     *
     * @param currentAuthority String
     * @return String
     */
    public String getSubregAndSpec(String currentAuthority) {
        Debug.println("----RobotEJB Information----");
        Debug.println("Interface Name:getSubregAndSpec");
        Debug.println("Param List:");
        Debug.println("currentAuthority:"+currentAuthority);

        try {
            // Times the authority call in wall-clock milliseconds. For example, a start of 1000
            // and an end of 1250 logs total time:250ms. Only the delegate call falls inside the
            // timed span.
            long oldtime = System.currentTimeMillis();
            String ret = lookupAuthorityHome().create().getSubregAndSpec(
                currentAuthority);
            long newtime = System.currentTimeMillis();
            long timediff = newtime-oldtime;
            Debug.println("total time:"+timediff+"ms");
            return ret;
        } catch (Exception e) {
            e.printStackTrace();

            return getExceptionResult("getSubregAndSpec", e);
        }
    }

    /**
     * Gets the superreg and specialitys of the user.
     *
     * @param currentAuthority String
     * @return String
     */
    public String getSuperregAndSpec(String currentAuthority) {
        Debug.println("----RobotEJB Information----");
        Debug.println("Interface Name:getSuperregAndSpec");
        Debug.println("Param List:");
        Debug.println("currentAuthority:"+currentAuthority);

        try {
            long oldtime = System.currentTimeMillis();
            // Timed the same way as getSubregAndSpec; only the getSuperregAndSpec call is
            // measured.
            String ret = lookupAuthorityHome().create().getSuperregAndSpec(
                currentAuthority);
            long newtime = System.currentTimeMillis();
            long timediff = newtime-oldtime;
            Debug.println("total time:"+timediff+"ms");
            return ret;
        } catch (Exception e) {
            e.printStackTrace();

            return getExceptionResult("getSuperregAndSpec", e);
        }
    }

    /**
     * 权限判定接口
     * @param authXml String
     * @param resTypeId int
     * @param objId String
     * @return String: true or false
     */
    public String authorityJudgement(String authXml, int resTypeId,
                                     String objId) {
        try {
            // authorityJudgementPlus returns a boolean, turned here into the literal strings true
            // or false. A failure returns the error string instead, so callers must compare
            // against true exactly.
            if (lookupAuthorityHome().create().authorityJudgementPlus(authXml, resTypeId, objId))
                return "true";
            else
                return "false";
        } catch (Exception e) {
            e.printStackTrace();

            // The label ends in a colon, so a failure with message x reads error:authority
            // judegment:,x.
            return getExceptionResult("authority judegment:", e);
        }
    }

    public String getResrouteDetail(int resTypeId){
        try{
           // The label includes a colon, so errors read error:getResrouteDetail:,<message>.
           return lookupAuthorityHome().create().getResrouteDetail(resTypeId);
        }catch(Exception e) {
           e.printStackTrace();
           return getExceptionResult("getResrouteDetail:", e);
        }
    }

    /**
     * Create SQL Sentence
     * @param roleId int
     * @param resTypeId int
     */
    public String createAuthoritySQL(int roleId, int resTypeId) throws AppException{
    	// Every exception from the authority bean, AppException included, is caught below, so the
    	// body returns an error string instead of throwing.
    	try{
    		lookupAuthorityHome().create().createAuthoritySQL(roleId, resTypeId);
    		return "";
        }catch(Exception e) {
           e.printStackTrace();
           return getExceptionResult("createAuthoritySQL:", e);
        }    	
    }
    
    /**
     * Update SQL Sentence
     * @param roleId int
     * @param resTypeId int
     */
    public String updateAuthoritySQL(int roleId, int resTypeId) throws AppException{
    	try{
    		// Handled like createAuthoritySQL: an empty string on success, and an error string for
    		// any exception from the authority bean.
    		lookupAuthorityHome().create().updateAuthoritySQL(roleId, resTypeId);
    		return "";
        }catch(Exception e) {
           e.printStackTrace();
           return getExceptionResult("updateAuthoritySQL:", e);
        }     	
    }      
/////////////////////////////////////////////////////////////////////////
    public String processBuiz(String buizName, String xmlParam) {
        // Runs the handler chain configured for buizName against a data bus built from xmlParam,
        // and returns the bus output as XML. Handlers run in configuration order. Between
        // consecutive handlers the bus output becomes the next input, so each handler works on the
        // previous handler's result.
        BuizLogicHandler handler = null;

        BuizConfigModel buizConfig = null;
        DOMDataBusImpl databus = null;
        ProcessConfigModel processConfig = null;
        // The pattern prints year-month-day, an AM/PM marker and 12-hour time. A new formatter is
        // made on each call, so no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd a hh:mm:ss");
        // The thread name prefixes each console line, so start and end lines from concurrent calls
        // can be matched.
        String threadName= Thread.currentThread().getName();
        System.out.println("["+threadName+"]ProcessBuiz Name:"+buizName+"$");
        System.out.println("["+threadName+"]StartTime:"+format.format(new Date())+"$");

        Debug.println("["+threadName+"]XmlParam:"+xmlParam);
        try {
            // Checked before the data bus is built, so an unknown name fails without parsing
            // xmlParam.
            if (buizMappings.containsKey(buizName) == false) {
                throw new AppException(BUSINESS_NOREG_ERROR);
            }
            Debug.println("init databus");
            // This single bus instance is shared by every handler in the chain. Each handler
            // reaches it through the input and output node names in its process config.
            databus = new DOMDataBusImpl(xmlParam);
            Debug.println("init databus end");
            buizConfig = (BuizConfigModel) buizMappings.get(buizName);
            // getInitProcessConfig gives the first step. If it returns null, the loop is skipped
            // and outputToXML is returned straight away.
            processConfig = buizConfig.getInitProcessConfig();
            // run each configured handler in turn, chaining output to input
            while (processConfig != null) {
                handler = null;
                // init handler class
                Debug.println("ready .... init handler class");
                Debug.println("HandlerClass:"+processConfig.getBuizHandler());
                try {
                    // Handler classes are loaded by name through this bean's own class loader and
                    // created with their public no-argument constructor. Any failure, including a
                    // ClassCastException for a class that is not a BuizLogicHandler, is reported
                    // as BUSINESS_NOREG_ERROR.
                    handler = (BuizLogicHandler) RobotEJB.
                            this.getClass()
                            .getClassLoader()
                            .loadClass(processConfig.getBuizHandler())
                            .newInstance();
                } catch (Exception e) {
                    Debug.print(e, "Business init error");
                    throw new AppException(BUSINESS_NOREG_ERROR);
                }
                Debug.println("success .... init handler class");
                // init must come before processBuiz, because it binds the handler to the shared
                // bus and to the node names from its config.
                handler.init(databus, processConfig.getInputNode(),
                             processConfig.getOutputNode());
                Debug.println("ready .... process buiz");
                Debug.println("processBuiz start Time:"+format.format(new Date()));
                    handler.processBuiz();
                    Debug.println("processBuiz end Time:"+format.format(new Date()));

                Debug.println("success .... process buiz");
                // For example, with steps A, B and C: A runs and its output moves to input, then B
                // runs and the output moves again, then C runs. After C the next config is null,
                // so nothing moves and outputToXML returns C's output.
                processConfig = buizConfig.getNextProcessConfig(processConfig);
                if (processConfig != null) {
                    databus.moveOutputToInput();
                }
            }
            return databus.outputToXML();
        }
        catch (Exception e) {
	          // Any failure, whether an unknown name, a handler load error or an exception from a
	          // handler, marks the transaction rollback-only, so work done by earlier handlers in
	          // this call is undone too.
	          sessionContext.setRollbackOnly();
            return getExceptionResult("processBuiz", e);
        }
        finally {
            // The end time is printed even on failure, so every call leaves a start and end pair
            // on the console.
            System.out.println("["+threadName+"]EndTime:"+format.format(new Date())+"$");
            databus = null;
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // Support Methods
    ////////////////////////////////////////////////////////////////////////////
    private PropertyHome lookupPropertyHome() {
        // Lazy cache: the first call resolves java:comp/env/ejb/PropertyEJB, narrows it to
        // PropertyHome and stores it, and later calls return the stored home. A NamingException
        // becomes an unchecked EJBException, which the public callers catch as Exception and turn
        // into an error string.
        if (propertyHome == null) {
            try {
                javax.naming.Context ctx = NamingHelper.singleton().getInitialContext();
                Object homeInstance = ctx.lookup("java:comp/env/ejb/PropertyEJB");
                // narrow is used instead of a plain cast because a remote home obtained over
                // RMI-IIOP can be a stub that only narrow converts to the interface type.
                propertyHome = (PropertyHome) PortableRemoteObject.
                               narrow(
                                   homeInstance,
                                   classForName(
                                       "com.talletia.resmaster.system.property.ejb.PropertyHome"));
            } catch (NamingException e) {
                throw new EJBException(e.getMessage());
            }
        }
        return propertyHome;
    }

    private RestypeHome lookupRestypeHome() {
        // Same lazy pattern as lookupPropertyHome, using the name java:comp/env/ejb/RestypeEJB.
        if (restypeHome == null) {
            try {
                javax.naming.Context ctx = NamingHelper.singleton().getInitialContext();
                Object homeInstance = ctx.lookup("java:comp/env/ejb/RestypeEJB");
                restypeHome = (RestypeHome) PortableRemoteObject.
                              narrow(
                                  homeInstance,
                                  classForName(
                                      "com.talletia.resmaster.system.restype.ejb.RestypeHome"));
            } catch (NamingException e) {
                throw new EJBException(e.getMessage());
            }
        }
        return restypeHome;
    }

    private ResobjectHome lookupResobjectHome() {
        // Same lazy pattern, for java:comp/env/ejb/ResobjectEJB. addObject, editObject,
        // deleteObject, queryObject and getObjectPropertiesValue all rely on it.
        if (resobjectHome == null) {
            try {
                javax.naming.Context ctx = NamingHelper.singleton().getInitialContext();
                Object homeInstance = ctx.lookup("java:comp/env/ejb/ResobjectEJB");
                resobjectHome = (ResobjectHome) PortableRemoteObject.
                                narrow(homeInstance,
                                       classForName(
                                           "com.talletia.resmaster.system.resobject.ejb.ResobjectHome"));
            } catch (NamingException e) {
                throw new EJBException(e.getMessage());
            }
        }
        return resobjectHome;
    }

    private RescompHome lookupRescompHome() {
        // Same lazy pattern, for java:comp/env/ejb/RescompEJB, which backs the combo, linkage,
        // default-value and control queries.
        if (rescompHome == null) {
            try {
                javax.naming.Context ctx = NamingHelper.singleton().getInitialContext();
                Object homeInstance = ctx.lookup("java:comp/env/ejb/RescompEJB");
                rescompHome = (RescompHome) PortableRemoteObject.
                              narrow(
                                  homeInstance,
                                  classForName(
                                      "com.talletia.resmaster.system.rescomp.ejb.RescompHome"));
            } catch (NamingException e) {
                throw new EJBException(e.getMessage());
            }
        }
        return rescompHome;
    }


    private SequenceHome lookupSequenceHome() {
        // Same lazy pattern, for java:comp/env/ejb/SequenceEJB, used by all four sequence getters.
        if (sequenceHome == null) {
            try {
                javax.naming.Context ctx = NamingHelper.singleton().getInitialContext();
                Object homeInstance = ctx.lookup("java:comp/env/ejb/SequenceEJB");
                sequenceHome = (SequenceHome) PortableRemoteObject.
                               narrow(
                                   homeInstance,
                                   classForName(
                                       "com.talletia.resmaster.system.sequence.ejb.SequenceHome"));
            } catch (NamingException e) {
                throw new EJBException(e.getMessage());
            }
        }
        return sequenceHome;
    }

    private ResrelationHome lookupResrelationHome() {
        // Same lazy pattern, for java:comp/env/ejb/ResrelationEJB, which backs every path, child
        // and getResObject lookup.
        if (resrelationHome == null) {
            try {
                javax.naming.Context ctx = NamingHelper.singleton().getInitialContext();
                Object homeInstance = ctx.lookup("java:comp/env/ejb/ResrelationEJB");
                resrelationHome = (ResrelationHome) PortableRemoteObject.
                                  narrow(
                                      homeInstance,
                                      classForName(
                                          "com.talletia.resmaster.system.resrelation.ejb.ResrelationHome"));
            } catch (NamingException e) {
                throw new EJBException(e.getMessage());
            }
        }
        return resrelationHome;
    }

    private RestempletHome lookupRestempletHome() {
        // Same lazy pattern, for java:comp/env/ejb/RestempletEJB, used by the template methods.
        if (restempletHome == null) {
            try {
                javax.naming.Context ctx = NamingHelper.singleton().getInitialContext();
                Object homeInstance = ctx.lookup("java:comp/env/ejb/RestempletEJB");
                restempletHome = (RestempletHome) PortableRemoteObject.
                                 narrow(
                                     homeInstance,
                                     classForName(
                                         "com.talletia.resmaster.system.restemplet.ejb.RestempletHome"));
            } catch (NamingException e) {
                throw new EJBException(e.getMessage());
            }
        }
        return restempletHome;
    }

    private LogHome lookupLogHome(){
        // Same lazy pattern, for java:comp/env/ejb/LogEJB.
        if (logHome == null) {
            try {
                javax.naming.Context ctx = NamingHelper.singleton().getInitialContext();
                Object homeInstance = ctx.lookup("java:comp/env/ejb/LogEJB");
                logHome= (LogHome) PortableRemoteObject.
                         narrow(homeInstance,
                         classForName("com.talletia.resmaster.system.log.ejb.LogHome"));
            } catch (NamingException e) {
                throw new EJBException(e.getMessage());
            }
        }
        return logHome;
    }


    private ExpandHome lookupExpandHome(){
        // Same lazy pattern, for java:comp/env/ejb/ExpandEJB, used by the function and role
        // queries.
        if (expandHome == null) {
            try {
                javax.naming.Context ctx = NamingHelper.singleton().getInitialContext();
                Object homeInstance = ctx.lookup("java:comp/env/ejb/ExpandEJB");
                expandHome= (ExpandHome) PortableRemoteObject.
                         narrow(homeInstance,
                         classForName("com.talletia.resmaster.system.expand.ejb.ExpandHome"));
            } catch (NamingException e) {
                throw new EJBException(e.getMessage());
            }
        }
        return expandHome;
    }

    private AuthorityHome lookupAuthorityHome(){
        // Same lazy pattern, for java:comp/env/ejb/AuthorityEJB, used both by the checked lookups
        // and by the authority methods.
        if (authorityHome == null) {
            try {
                javax.naming.Context ctx = NamingHelper.singleton().getInitialContext();
                Object homeInstance = ctx.lookup("java:comp/env/ejb/AuthorityEJB");
                authorityHome= (AuthorityHome) PortableRemoteObject.
                         narrow(homeInstance,
                         classForName("com.talletia.resmaster.system.authority.ejb.AuthorityHome"));
            } catch (NamingException e) {
                throw new EJBException(e.getMessage());
            }
        }
        return authorityHome;
    }

    /**
     *
     * @param methodName String
     * @param e Exception
     * @return String
     */
    private String getExceptionResult(String methodName, Exception e) {
        // Builds the error text used throughout the bean: error:, the label, a comma, then the
        // exception message. For example, label addObject with message bad id gives
        // error:addObject,bad id, and a null message appends the text null.
        StringBuffer result = new StringBuffer("error:");
        result.append(methodName);
        result.append(",");
        result.append(e.getMessage());

        return result.toString();
    }

    private String getExceptionResult(Exception e) {
        // Same format as the labelled overload, with the fixed label Unknow title in place of a
        // method name.
        StringBuffer result = new StringBuffer("error:");
        result.append("Unknow title");
        result.append(",");
        result.append(e.getMessage());

        return result.toString();
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError. Because that is an Error, it passes
     * through both the lookups' NamingException handlers and the public methods' catch (Exception)
     * blocks and reaches the container.
     */
    static Class classForName(String name){
        try{
            return Class.forName(name);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
