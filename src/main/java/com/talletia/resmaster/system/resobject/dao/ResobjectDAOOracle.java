package com.talletia.resmaster.system.resobject.dao;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.authority.dao.AuthorityDAO;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.ResrelationModel;
import com.talletia.resmaster.system.model.RestableModel;
import com.talletia.resmaster.system.model.TempletModel;
import com.talletia.resmaster.system.nameservice.business.Naming;
import com.talletia.resmaster.system.nameservice.model.NameBuffer;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.rescomp.dao.RescompDAO;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAO;
import com.talletia.resmaster.system.sequence.dao.SequenceDAO;
import com.talletia.resmaster.util.tracer.Debug;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import com.talletia.resmaster.system.model.ConditionModel;
import com.talletia.resmaster.system.model.DataListChunk;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.model.ResrelationPathModel;
import com.talletia.resmaster.system.model.SysConstant;
import java.util.Iterator;
import javax.swing.tree.DefaultMutableTreeNode;
import com.talletia.resmaster.system.authority.model.AuthorityModel;
import com.talletia.resmaster.system.authority.ejb.AuthorityEJB;
import com.talletia.resmaster.system.authority.model.RegionModel;
import com.talletia.resmaster.system.authority.model.RouteDetailModel;
import com.talletia.resmaster.system.authority.model.SpecialityModel;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import com.talletia.resmaster.system.model.ResAliasModel;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import java.io.Serializable;
import org.w3c.dom.Element;
import java.util.List;
import com.talletia.resmaster.base.pub.PubDisplayInterface;
import com.talletia.resmaster.dynamicquery.model.ParamVO;
import com.talletia.resmaster.dynamicquery.userdefinedquery.UserDefinedQueryBuiz;
import com.talletia.resmaster.dynamicquery.userdefinedquery.model.QuerySqlModel;
import com.talletia.resmaster.system.model.DLLMethodModel;
import com.talletia.resmaster.system.model.DropcontrolModel;
import com.talletia.resmaster.system.model.DropitemModel;
import java.math.BigDecimal;
import java.util.StringTokenizer;
import com.talletia.resmaster.system.authority.dao.AuthorityDAOFactory;
import com.talletia.resmaster.system.nameservice.dao.NamePropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.rescomp.dao.RescompDAOFactory;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOFactory;
import com.talletia.resmaster.system.sequence.dao.SequenceDAOFactory;
import com.talletia.resmaster.util.data.SortUtils;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import com.talletia.resmaster.system.model.QuerySQLModel;
import java.util.LinkedList;
import com.talletia.resmaster.system.model.MutablePropertyModel;
import org.w3c.dom.Document;

public class ResobjectDAOOracle extends AbstractDAOImpl
  implements ResobjectDAO
{
  public static long NamingTime = 0L;

  private static final int FILTEROPTION = -1;
  private static final int SELFOPTION = -2;
  private static final String PARENTAGE_RELATION = "2";
  private static final String SEPARATION = "!";
  private static final int START_WITH_FILTER = -2;
  private static final String HASRESTYPEFIELD = "1";
  private static final String[] TABLE_INDEX_SIGN = { "a", "b", "c", "d", "e", 
    "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", 
    "u", "v", "w", "x", "y", "z" };

  private PropertyDAO propertyDAO = null;
  private SequenceDAO sequenceDAO = null;
  private ResrelationDAO resrelationDAO = null;

  private RescompDAO rescompDAO = null;
  private AuthorityDAO authorityDAO = null;

  public ResobjectDAOOracle()
  {
  }

  public ResobjectDAOOracle(String poolName) {
    super(poolName);
  }
  /**
   * Dispatches on the action name and returns what the chosen operation returns.
   */
  public String processObject(ActionModel inModel) throws DBUpdateException, DBFinderException
  {
    String result = "";
    // Action names are matched case-sensitively. Any other name is rejected, with the name
    // appended to the message.
    if (inModel.getName().equals("insert"))
      result = insertObject(inModel);
    else if (inModel.getName().equals("update"))
      result = updateObject(inModel);
    else if (inModel.getName().equals("delete"))
      result = deleteObject(inModel);
    else {
      throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("system_message031") + inModel.getName());
    }

    return result;
  }

  /**
   * Inserts one object into every table of its resource type, then its attach-value rows, then the
   * parent link row if one is still needed. Returns the object key.
   */
  public String insertObject(ActionModel inModel)
    throws DBUpdateException, DBFinderException
  {
    String keyVal = "";
    int curResTypeId = 0;

    String tableName = null; String curField = null; String preField = null;
    PropertyModel[] parms = null; PropertyModel tmpParm = null;

    HashMap curDatas = new HashMap();

    Debug.println("------insert object:starting----------");
    try {
      curResTypeId = inModel.getResTypeId();
      keyVal = inModel.getResObjectId();
      int parentResTypeId = inModel.getParentTypeId();
      String parentResKey = inModel.getParentObjectId();

      parms = inModel.getParams();

      PropertyDAO propertyDAO = getPropertyDAO();

      ArrayList tableList = findRestableByRestype(curResTypeId, "ASC");

      HashMap parmsMap = null;

      boolean linkParent = false;

      String relatedTable = null; String parentParam = null; String curParam = null;
      String parentResTypeField = null; String curResTypeField = null;
      PropertyModel parentParmModel = null;

      // A parent is linked only when its type id is positive and its key is non-empty. Otherwise
      // no relation is looked up.
      if ((parentResTypeId > 0) && (parentResKey != null) && 
        (!parentResKey.equals(""))) {
        ResrelationModel resrelation = buildupResrelation(parentResTypeId, curResTypeId);

        relatedTable = resrelation.getRelatedTable();
        parentParam = resrelation.getARelatedField();
        curParam = resrelation.getZRelatedField();
        parentResTypeField = resrelation.getARestypeField();
        curResTypeField = resrelation.getZRestypeField();

        // A relation without a table or without either key field is ignored, and the object is
        // inserted with no parent link.
        if ((relatedTable != null) && (parentParam != null) && 
          (curParam != null)) {
          parentParmModel = propertyDAO.findPropertyByRestypeAndKey(parentResTypeId, "1");

          parentParmModel.setQueryField(parentParam);
          parentParmModel.setPropertyValue(parentResKey);
          linkParent = true;
        }
      }

      repairPropertiesByParam(parms);

      Naming resNaming = new Naming(inModel);
      resNaming.getResAllName();

      parms = resNaming.getProperties();
      parmsMap = splitPropertiesByTableAndParam(parms, new ArrayList());

      PropertyModel keyParam = propertyDAO.findPropertyByRestypeAndKey(curResTypeId, "1");

      // A sequence value is drawn only when the caller gave no object id; a given id is used as it
      // is.
      if ((keyVal == null) || (keyVal.equals(""))) {
        SequenceDAO sequenceDao = getSequenceDAO();
        keyVal = sequenceDao.getPropertyValueBySeqService(keyParam.getPropertyId());
      }
      keyParam.setPropertyValue(keyVal);

      // Uniqueness is checked before any row is written, so a clash aborts with no partial
      // inserts. A non-empty result is the message that is thrown.
      String result = checkResUnique(keyParam, parms, true);
      if (!result.equals("")) {
        throw new DBFinderException(result);
      }
      boolean linkParentFinished = false;
      String oldTable = null;
      // The table list comes back in ascending order, and entries for one table must sit next to
      // each other. Each entry adds one column to the pending row, and that row is written only
      // when the table name changes. For the list A, A, B, the row for A gets two columns and is
      // written when B is reached; B is written after the loop. A table that reappears later gets
      // a second row.
      for (int i = 0; i < tableList.size(); i++) {
        RestableModel restableModel = (RestableModel)tableList.get(i);
        tableName = restableModel.getTableName();

        // attach-value tables are written separately after the main tables
        if ((!tableName.equalsIgnoreCase("PUB_PROPERTY_APPEND")) && (!tableName.equalsIgnoreCase("WFL_REQ_ATTACH_VALUE"))
          && (!tableName.equalsIgnoreCase("WFL_DIS_ATTACH_VALUE")) && 
          (!tableName.equalsIgnoreCase("WFL_WORK_ATTACH_VALUE"))) {
          // Tables with no properties in the split map get no row at all. This also keeps
          // parmsMap.get(oldTable) non-null at each flush below.
          if (!parmsMap.containsKey(tableName)) {
            continue;
          }
          if ((oldTable != null) && (!oldTable.equalsIgnoreCase(tableName)))
          {
            insertObject(oldTable, curDatas, (PropertyModel[])((Collection)parmsMap.get(oldTable)).toArray(new PropertyModel[0]));
            curDatas.clear();
          }

          preField = restableModel.getPreField();
          // The column value is resolved against the previous table name, which is null for the
          // first main table, and against keyParam. A null result stops the insert here, after the
          // rows of earlier tables have already been written.
          tmpParm = getPropertyFromTableMap(oldTable, preField, parmsMap, keyParam);

          if (tmpParm == null)
            throw new DBUpdateException(MessageManagerImpl.getSystemResource().getMessage("system_message032") + restableModel.getPreField());
          curField = restableModel.getCurField();

          if (curField != null) {
            curDatas.put(curField, tmpParm);
          }
          else
            curDatas.put(keyParam.getTableFieldName(), tmpParm);

          // The parent key column is added at most once, to the first row written for the relation
          // table. If the relation table is not a main table, the link is written as its own row
          // at the end.
          if ((linkParent) && (!linkParentFinished) && 
            (tableName.equalsIgnoreCase(relatedTable))) {
            curDatas.put(parentParam, parentParmModel);

            linkParentFinished = true;
          }

          oldTable = tableName;
        }

      }

      // Null here means no main table got a row: the list was empty, held only attach-value
      // tables, or none of its tables had properties.
      if (oldTable == null) {
        throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("system_message034"));
      }

      insertObject(oldTable, curDatas, (PropertyModel[])((Collection)parmsMap.get(oldTable)).toArray(new PropertyModel[0]));
      curDatas.clear();
      // Of the attach-value tables, only PUB_PROPERTY_APPEND is also written by the templet and
      // buffered inserts; the WFL tables are written only here.
      if (parmsMap.containsKey("PUB_PROPERTY_APPEND")) {
        insertExtraObject(curResTypeId, keyVal, (PropertyModel[])((Collection)parmsMap.get("PUB_PROPERTY_APPEND")).toArray(new PropertyModel[0]));
      }

      if (parmsMap.containsKey("WFL_REQ_ATTACH_VALUE"))
        insertExtraObject_WFLREQ(curResTypeId, keyVal, (PropertyModel[])((Collection)parmsMap.get("WFL_REQ_ATTACH_VALUE")).toArray(new PropertyModel[0]));

      if (parmsMap.containsKey("WFL_DIS_ATTACH_VALUE")) {
        insertExtraObject_WFLDIS(curResTypeId, keyVal, (PropertyModel[])((Collection)parmsMap.get("WFL_DIS_ATTACH_VALUE")).toArray(new PropertyModel[0]));
      }

      if (parmsMap.containsKey("WFL_WORK_ATTACH_VALUE")) {
        PropertyModel[] parmsTmp = (PropertyModel[])((Collection)parmsMap.get("WFL_WORK_ATTACH_VALUE")).toArray(new PropertyModel[0]);
        String tmp_work_type = "";
        // The last property whose field is work_type wins. An empty value stops the insert, but
        // only after the main rows are written.
        for (int m = 0; m < parms.length; m++)
        {
          if (parms[m].getTableFieldName().equalsIgnoreCase("work_type"))
          {
            tmp_work_type = parms[m].getPropertyValue().toString();
          }
        }
        if (tmp_work_type.equals("")) {
          throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("system_message033"));
        }
        insertExtraObject_WFLWORK(curResTypeId, keyVal, parmsTmp, tmp_work_type);
      }

      // Reached only when the relation table was not among the main tables. A separate row then
      // holds both keys, plus the resource type ids wherever the relation names those columns.
      if ((linkParent) && (!linkParentFinished)) {
        curDatas.put(parentParam, parentParmModel);
        curDatas.put(curParam, keyParam);

        if (parentResTypeField != null) {
          repairPropertiesByRestype(curDatas, parentResTypeField, parentResTypeId);
        }
        if (curResTypeField != null) {
          repairPropertiesByRestype(curDatas, curResTypeField, curResTypeId);
        }
        // The link row carries only its linking columns, so an empty property array is passed.
        insertObject(relatedTable, curDatas, new PropertyModel[0]);
        curDatas.clear();
      }

      return keyVal;
    } finally {
      Debug.println("-------insert object:stopped----------");
    }
  }

  /**
   * Inserts one object built from a templet, using resBuffer for cached lookups, and returns the
   * new key.
   */
  private String insertObject(int parentResTypeId, String parentResKey, TempletModel curTemplet, NameBuffer resBuffer)
    throws DBUpdateException, DBFinderException
  {
    String keyVal = "";
    int curResTypeId = 0;
    int curTempletId = 0;

    Object tmpObj = null; PropertyModel tmpParm = null;

    HashMap curDatas = new HashMap();

    Debug.println("------insert templet object:starting----------");
    try {
      curResTypeId = curTemplet.getResTypeId();
      curTempletId = curTemplet.getTempletId();

      PropertyModel[] parms = curTemplet.getTempletDatas();

      PropertyDAO propertyDAO = getPropertyDAO();
      tmpObj = null;

      // resBuffer keeps lookups between calls, keyed by resource type, and each lookup runs only
      // on a miss. For type 12 the key is "keyProPerty-12".
      String tmpKey = new StringBuffer().append("keyProPerty-").append(String.valueOf(curResTypeId)).toString();
      tmpObj = resBuffer.get(tmpKey);
      if (tmpObj == null) {
        tmpObj = propertyDAO.findPropertyByRestypeAndKey(curResTypeId, "1");

        resBuffer.put(tmpKey, tmpObj);
      }
      PropertyModel keyParam = (PropertyModel)tmpObj;

      SequenceDAO sequenceDao = getSequenceDAO();
      // Here the key always comes from the sequence, one new value per templet object.
      keyVal = sequenceDao.getPropertyValueBySeqService(keyParam.getPropertyId());
      keyParam.setPropertyValue(keyVal);

      tmpObj = null;

      tmpKey = new StringBuffer().append("resTableList-").append(String.valueOf(curResTypeId)).toString();
      tmpObj = resBuffer.get(tmpKey);
      if (tmpObj == null) {
        tmpObj = findRestableByRestype(curResTypeId, "ASC");
        resBuffer.put(tmpKey, tmpObj);
      }

      ArrayList tableList = (ArrayList)tmpObj;

      HashMap parmsMap = null;

      boolean linkParent = false;

      String relatedTable = null; String parentParam = null; String curParam = null;
      String parentResTypeField = null; String curResTypeField = null;
      PropertyModel parentParmModel = null;

      if ((parentResTypeId > 0) && (parentResKey != null) && 
        (!parentResKey.equals(""))) {
        tmpObj = null;

        // The key holds both type ids, so each parent/child pair is cached on its own; parent 3
        // with child 12 gives "relatedModel-3-12".
        tmpKey = new StringBuffer().append("relatedModel-").append(String.valueOf(parentResTypeId)).append("-").append(String.valueOf(curResTypeId)).toString();

        tmpObj = resBuffer.get(tmpKey);

        if (tmpObj == null) {
          tmpObj = buildupResrelation(parentResTypeId, curResTypeId);

          resBuffer.put(tmpKey, tmpObj);
        }
        ResrelationModel resrelation = (ResrelationModel)tmpObj;

        relatedTable = resrelation.getRelatedTable();
        parentParam = resrelation.getARelatedField();
        curParam = resrelation.getZRelatedField();
        parentResTypeField = resrelation.getARestypeField();
        curResTypeField = resrelation.getZRestypeField();

        if ((relatedTable != null) && (parentParam != null) && 
          (curParam != null)) {
          // The parent key model is not taken from resBuffer. A new one is fetched on each call
          // and given this call's parent key.
          parentParmModel = propertyDAO.findPropertyByRestypeAndKey(parentResTypeId, "1");

          parentParmModel.setQueryField(parentParam);
          parentParmModel.setPropertyValue(parentResKey);
          linkParent = true;
        }
      }
      // The repaired data is set back on curTemplet, so the templet ends up holding the properties
      // that were inserted.
      parms = repairProperties(curTempletId, curResTypeId, parms);
      curTemplet.setTempletDatas(parms);

      Naming resNaming = new Naming(new ActionModel());
      resNaming.getResAllNameWithBuffer(resBuffer);

      parmsMap = splitPropertiesByTableAndParam(parms, new ArrayList());

      boolean linkParentFinished = false;
      String oldTable = null;
      for (int i = 0; i < tableList.size(); i++) {
        RestableModel restableModel = (RestableModel)tableList.get(i);
        String tableName = restableModel.getTableName();

        if ((!tableName.equalsIgnoreCase("PUB_PROPERTY_APPEND")) && (!tableName.equalsIgnoreCase("WFL_REQ_ATTACH_VALUE"))
          && (!tableName.equalsIgnoreCase("WFL_DIS_ATTACH_VALUE")) && 
          (!tableName.equalsIgnoreCase("WFL_WORK_ATTACH_VALUE"))) {
          // Unlike the plain insert, tables without properties are not skipped here. Their row is
          // written with only the linking columns and a null property array.
          if ((oldTable != null) && (!oldTable.equalsIgnoreCase(tableName)))
          {
            PropertyModel[] arrayPropertys = null;

            if (parmsMap.get(oldTable) != null) {
              arrayPropertys = (PropertyModel[])((Collection)parmsMap.get(oldTable)).toArray(new PropertyModel[0]);
            }
            insertObject(oldTable, curDatas, arrayPropertys);
            curDatas.clear();
          }

          String preField = restableModel.getPreField();
          tmpParm = getPropertyFromTableMap(oldTable, preField, parmsMap, keyParam);

          if (tmpParm == null)
            throw new DBUpdateException(MessageManagerImpl.getSystemResource().getMessage("system_message032") + restableModel.getPreField());
          String curField = restableModel.getCurField();

          if (curField != null) {
            curDatas.put(curField, tmpParm);
          }
          else
            curDatas.put(keyParam.getTableFieldName(), tmpParm);

          if ((linkParent) && (!linkParentFinished) && 
            (tableName.equalsIgnoreCase(relatedTable))) {
            curDatas.put(parentParam, parentParmModel);

            linkParentFinished = true;
          }

          oldTable = tableName;
        }

      }

      if (oldTable == null) {
        throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("system_message034"));
      }

      PropertyModel[] arrayPropertys = null;

      if (parmsMap.get(oldTable) != null) {
        arrayPropertys = (PropertyModel[])((Collection)parmsMap.get(oldTable)).toArray(new PropertyModel[0]);
      }
      insertObject(oldTable, curDatas, arrayPropertys);
      curDatas.clear();

      if (parmsMap.containsKey("PUB_PROPERTY_APPEND")) {
        insertExtraObject(curResTypeId, keyVal, (PropertyModel[])((Collection)parmsMap.get("PUB_PROPERTY_APPEND")).toArray(new PropertyModel[0]));
      }
      if ((linkParent) && (!linkParentFinished)) {
        curDatas.put(parentParam, parentParmModel);

        curDatas.put(curParam, keyParam);

        if (parentResTypeField != null) {
          repairPropertiesByRestype(curDatas, parentResTypeField, parentResTypeId);
        }
        if (curResTypeField != null) {
          repairPropertiesByRestype(curDatas, curResTypeField, curResTypeId);
        }
        insertObject(relatedTable, curDatas, new PropertyModel[0]);
        curDatas.clear();
      }

      return keyVal;
    } finally {
      Debug.println("-------insert templet object:stopped----------");
    }
  }

  /**
   * Insert for a batch that shares one resBuffer between calls, so the key property, the table
   * list and the relations are fetched once per type.
   */
  public String insertObject(ActionModel inModel, NameBuffer resBuffer)
    throws DBUpdateException, DBFinderException
  {
    String keyVal = "";
    int curResTypeId = 0;

    Object tmpObj = null; PropertyModel tmpParm = null;

    HashMap curDatas = new HashMap();

    Debug.println("------insert templet object:starting----------");
    try {
      int parentResTypeId = inModel.getParentTypeId();
      String parentResKey = inModel.getParentObjectId();

      curResTypeId = inModel.getResTypeId();

      PropertyDAO propertyDAO = getPropertyDAO();
      tmpObj = null;

      String tmpKey = new StringBuffer().append("keyProPerty-").append(String.valueOf(curResTypeId)).toString();
      tmpObj = resBuffer.get(tmpKey);
      if (tmpObj == null) {
        tmpObj = propertyDAO.findPropertyByRestypeAndKey(curResTypeId, "1");

        resBuffer.put(tmpKey, tmpObj);
      }
      PropertyModel keyParam = (PropertyModel)tmpObj;

      SequenceDAO sequenceDao = getSequenceDAO();
      // The key always comes from the sequence; no object id is read from inModel.
      keyVal = sequenceDao.getPropertyValueBySeqService(keyParam.getPropertyId());
      keyParam.setPropertyValue(keyVal);

      tmpObj = null;

      tmpKey = new StringBuffer().append("resTableList-").append(String.valueOf(curResTypeId)).toString();

      tmpObj = resBuffer.get(tmpKey);
      if (tmpObj == null) {
        tmpObj = findRestableByRestype(curResTypeId, "ASC");
        resBuffer.put(tmpKey, tmpObj);
      }

      ArrayList tableList = (ArrayList)tmpObj;

      HashMap parmsMap = null;

      boolean linkParent = false;

      String relatedTable = null; String parentParam = null; String curParam = null;
      String parentResTypeField = null; String curResTypeField = null;
      PropertyModel parentParmModel = null;

      if ((parentResTypeId > 0) && (parentResKey != null) && 
        (!parentResKey.equals(""))) {
        tmpObj = null;

        tmpKey = new StringBuffer().append("relatedModel-").append(String.valueOf(parentResTypeId)).append("-").append(String.valueOf(curResTypeId)).toString();

        tmpObj = resBuffer.get(tmpKey);

        if (tmpObj == null) {
          tmpObj = buildupResrelation(parentResTypeId, curResTypeId);

          resBuffer.put(tmpKey, tmpObj);
        }
        ResrelationModel resrelation = (ResrelationModel)tmpObj;

        relatedTable = resrelation.getRelatedTable();
        parentParam = resrelation.getARelatedField();
        curParam = resrelation.getZRelatedField();
        parentResTypeField = resrelation.getARestypeField();
        curResTypeField = resrelation.getZRestypeField();

        if ((relatedTable != null) && (parentParam != null) && 
          (curParam != null)) {
          parentParmModel = propertyDAO.findPropertyByRestypeAndKey(parentResTypeId, "1");

          parentParmModel.setQueryField(parentParam);
          parentParmModel.setPropertyValue(parentResKey);
          linkParent = true;
        }
      }

      Naming resNaming = new Naming(inModel);
      resNaming.getResAllNameWithBuffer(resBuffer);

      PropertyModel[] parms = resNaming.getProperties();
      // The properties come from the naming step, not straight from inModel.
      parmsMap = splitPropertiesByTableAndParam(parms, new ArrayList());

      String result = checkResUnique(keyParam, parms, true);
      if (!result.equals("")) {
        throw new DBFinderException(result);
      }
      boolean linkParentFinished = false;
      String oldTable = null;
      for (int i = 0; i < tableList.size(); i++) {
        RestableModel restableModel = (RestableModel)tableList.get(i);
        String tableName = restableModel.getTableName();

        if ((!tableName.equalsIgnoreCase("PUB_PROPERTY_APPEND")) && (!tableName.equalsIgnoreCase("WFL_REQ_ATTACH_VALUE"))
          && (!tableName.equalsIgnoreCase("WFL_DIS_ATTACH_VALUE")) && 
          (!tableName.equalsIgnoreCase("WFL_WORK_ATTACH_VALUE"))) {
          if ((oldTable != null) && (!oldTable.equalsIgnoreCase(tableName)))
          {
            PropertyModel[] arrayPropertys = null;

            if (parmsMap.get(oldTable) != null) {
              arrayPropertys = (PropertyModel[])((Collection)parmsMap.get(oldTable)).toArray(new PropertyModel[0]);
            }
            insertObject(oldTable, curDatas, arrayPropertys);
            curDatas.clear();
          }

          String preField = restableModel.getPreField();
          tmpParm = getPropertyFromTableMap(oldTable, preField, parmsMap, keyParam);

          if (tmpParm == null)
            throw new DBUpdateException(MessageManagerImpl.getSystemResource().getMessage("system_message032") + restableModel.getPreField());
          String curField = restableModel.getCurField();

          if (curField != null) {
            curDatas.put(curField, tmpParm);
          }
          else
            curDatas.put(keyParam.getTableFieldName(), tmpParm);

          if ((linkParent) && (!linkParentFinished) && 
            (tableName.equalsIgnoreCase(relatedTable))) {
            curDatas.put(parentParam, parentParmModel);

            linkParentFinished = true;
          }

          oldTable = tableName;
        }

      }

      if (oldTable == null) {
        throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("system_message034"));
      }

      PropertyModel[] arrayPropertys = null;

      if (parmsMap.get(oldTable) != null) {
        arrayPropertys = (PropertyModel[])((Collection)parmsMap.get(oldTable)).toArray(new PropertyModel[0]);
      }
      insertObject(oldTable, curDatas, arrayPropertys);
      curDatas.clear();
      if (parmsMap.containsKey("PUB_PROPERTY_APPEND")) {
        insertExtraObject(curResTypeId, keyVal, (PropertyModel[])((Collection)parmsMap.get("PUB_PROPERTY_APPEND")).toArray(new PropertyModel[0]));
      }

      if ((linkParent) && (!linkParentFinished)) {
        curDatas.put(parentParam, parentParmModel);

        curDatas.put(curParam, keyParam);

        if (parentResTypeField != null) {
          repairPropertiesByRestype(curDatas, parentResTypeField, parentResTypeId);
        }
        if (curResTypeField != null) {
          repairPropertiesByRestype(curDatas, curResTypeField, curResTypeId);
        }
        insertObject(relatedTable, curDatas, new PropertyModel[0]);
        curDatas.clear();
      }

      return keyVal;
    } finally {
      Debug.println("-------insert templet object:stopped----------");
    }
  }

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

            if (result == null || result.isEmpty()) {
                return new PropertyModel[0];
            }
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

            ResrelationPathModel childResrelation = resrelationPath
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
            boolean linkTableGL = false;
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
                    if (linkTableGL && !hasthirdtable){
                        hasthirdtable = true;
                        linkTableGL = false;
                    }else if (hasthirdtable){
                        linkTableGL = this.isThirdTableLink(resTypeId, pathLevelResTypeId, relatedTable);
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
            boolean linkTableGL = false;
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
                    if (linkTableGL && !hasthirdtable){
                        hasthirdtable = true;
                        linkTableGL = false;
                    }else if (hasthirdtable){
                        linkTableGL = this.isThirdTableLink(resTypeId, pathLevelResTypeId, relatedTable);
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

	private DataListChunk queryObjectWithAuthEfficiency(
		String keyValue,
		int maxNum,
		PropertyModel property,
		Collection displayPropertyCollection,
		Collection tableAndPropertyPairs,
		HashMap publicPropertyTable,
		ArrayList sqlList,
		Collection conditions,
		boolean needPubPropPostBind,
		String withoutIdCollection,
		boolean search_down,
		AuthorityModel userAuthority)
		throws DBFinderException 
	{
		StringBuffer sqlSelect;
		StringBuffer sqlFrom;
		StringBuffer sqlWhere;
		String lastAliasName = "";
		boolean needDoSqlWhere = false;
		RestableModel lastRestable = null;
		ResAliasModel resalias = new ResAliasModel();
		ArrayList pushTableList = new ArrayList();
		Collection pubPropertyIdList = new ArrayList();
		boolean hasMoreItem = false;
		Collection pubPropertyCollection = new ArrayList();

		sqlSelect = new StringBuffer("SELECT DISTINCT ");
		sqlFrom = new StringBuffer(" FROM ");
		sqlWhere = new StringBuffer(" WHERE ");
		
		for (Iterator iter = tableAndPropertyPairs.iterator(); iter.hasNext();) {
			RestableModel restable = (RestableModel) iter.next();
			int resTypeId = restable.getResTypeId();
			String tableName = restable.getTableName();
			boolean hasMoreLink = restable.getHasMoreLink();
			String aliasName = resalias.getAliasName(resTypeId, tableName);
			if (!tableName.equalsIgnoreCase("PUB_PROPERTY_APPEND") && publicPropertyTable.containsKey(tableName)) {
				AssistRestableModel assistRestableModel = new AssistRestableModel(resTypeId,tableName);
				if (!pushTableList.contains(assistRestableModel)) {
					pushTableList.add(assistRestableModel);
					sqlFrom.append(tableName);
					sqlFrom.append(" ");
					sqlFrom.append(aliasName);
					sqlFrom.append(",");
					sqlWhere.append(aliasName);
					sqlWhere.append(".");
					sqlWhere.append("DELETE_STATE = '0' AND ");
				}
			
				//whether hasRestype_id field
				String hasRestypeField=restable.getHasRestypeField();
				if(hasRestypeField!=null && hasRestypeField.equals("1")) {
					sqlWhere.append(new StringBuffer()
							.append(aliasName).append(".")
							.append("RES_TYPE_ID = ")
							.append(property.getResTypeId())
							.append(" AND ").toString());
					
				}
				
				//the first table takes the conditions of the display properties,
				//the following tables are linked to the table before them
				if (restable.getPreField() == null && displayPropertyCollection != null) {
					//sql's where segments
					for (Iterator iterP = displayPropertyCollection.iterator(); iterP.hasNext();) {
						PropertyModel propertyModel = (PropertyModel) iterP.next();
						sqlWhere.append(buildupSQLWhere(aliasName, tableName, property, propertyModel, userAuthority));
					}
				} else	if (hasMoreLink && needDoSqlWhere) {
					sqlWhere.append(buildupMultiSQLWhere(resalias, lastRestable, restable, property));
					needDoSqlWhere = false;
				} else {
					if (needDoSqlWhere) {
						sqlWhere.append(buildupSQLWhere(
							lastAliasName,
							resalias,
							lastRestable,
							property));
						sqlWhere.append(
							buildupSQLWhere(aliasName, resalias, restable, property));
						needDoSqlWhere = false;
					} else {
						if (hasMoreLink && iter.hasNext()) {
							needDoSqlWhere = true;
							lastAliasName = aliasName;
							lastRestable = restable;
						} else {
							sqlWhere.append(buildupSQLWhere(aliasName, resalias, restable, property));
						}
					}
				}
			}
		}

		if (conditions != null) {
			for (Iterator iter = conditions.iterator(); iter.hasNext();) {
				ConditionModel conditionModel = (ConditionModel) iter.next();
				if(conditionModel!=null && conditionModel.getIsWhere() ){ 
					sqlWhere.append("(");
					sqlWhere.append(buildupSQLWhere(resalias, conditionModel, pushTableList));
					sqlWhere.append(") AND ");
				}
			}
		}

		for (int j = 0; j < sqlList.size(); j++) {
			PropertyModel propertyModel = (PropertyModel) sqlList.get(j);
			String displayStyle = propertyModel.getDisplayStyle();
			if(!displayStyle.equals("d")) {
				sqlSelect.append(resalias.getAliasName(propertyModel.getResTypeId(),
								propertyModel.getTableName()));
				sqlSelect.append(".");
				sqlSelect.append(propertyModel.getQueryField());
				sqlSelect.append(new StringBuffer()
									 .append(" as alias")
									 .append(j)
									 .toString());
				sqlSelect.append(",");
			}

			if (needPubPropPostBind
				&& (displayStyle.equals("3")
					|| displayStyle.equals("5")|| displayStyle.equals("d"))) {
				pubPropertyIdList.add(new Integer(propertyModel.getPropertyId()));
			}
		}

		Debug.println(new StringBuffer()
						  .append("select:")
						  .append(sqlSelect.toString())
						  .toString());
		Debug.println(new StringBuffer().append("from:").append(sqlFrom.toString()).toString());
		Debug.println(new StringBuffer().append("where:").append(sqlWhere.toString()).toString());

		String selectstring = sqlSelect.substring(0, sqlSelect.length() - 1);
		String fromstring = sqlFrom.substring(0, sqlFrom.length() - 1);
		boolean objectIdsIsValid = false;
		if (withoutIdCollection != null && !withoutIdCollection.trim().equals("")) {
			objectIdsIsValid = true;
		}

		if (objectIdsIsValid) {
			//restrict the query to the given object ids
			sqlWhere.append(resalias.getAliasName(property.getResTypeId(), property.getQueryTable()));
			sqlWhere.append(".");
			sqlWhere.append(property.getQueryField());
			sqlWhere.append(new StringBuffer()
								.append(" in (")
								.append(withoutIdCollection)
								.append(" ) AND ")
								.toString());
		}

		int totalRecordCount = 0;
		if (keyValue != null && keyValue.equals("-1")) {
			StringBuffer countsql = new StringBuffer(selectstring);
			countsql.append(fromstring);
			countsql.append(sqlWhere.toString());

			String strCountsql = countsql.toString();
			strCountsql = strCountsql.substring(0, strCountsql.length() - 4);
			String objectName = resalias.getAliasName(property.getResTypeId(), property.getQueryTable());
			totalRecordCount =
				calculateObjectCount(
					new StringBuffer().append(objectName).append(".").append(property.getQueryField()).toString(),
					strCountsql);
			keyValue = "0";
		}

		//topN limit num
		int limitNum = 1000; 
		int reversenum = 0;
		//at most 1000 rows, 100 when maxNum is 0
		if (maxNum >= 0) {
			if(maxNum==0) {
				limitNum=100;
			} else {
				limitNum = Math.min(maxNum, 1000);
			}
		
			if (search_down) {
				sqlWhere.append(new StringBuffer().append(" ROWNUM <= ").append(limitNum + 1).toString());
			} else {
				sqlWhere.append(new StringBuffer().append(" ROWNUM <=").append(limitNum + 1).toString());
			}
		} else if (maxNum < 0) {
			reversenum = 1;
		}

		String keyvalue = "";
		String where = sqlWhere.toString();
		sqlSelect = null;
		sqlWhere = null;
		sqlSelect = new StringBuffer(selectstring);
		sqlSelect.append(fromstring);
		sqlSelect.append(where);
		sqlSelect.append(" ORDER BY ");
		String propertyModel1 = resalias.getAliasName(property.getResTypeId(), property.getQueryTable());
		sqlSelect.append(propertyModel1);
		sqlSelect.append(".");
		sqlSelect.append(property.getQueryField());

		if (search_down) {
			sqlSelect.append(" ASC ");
		} else {
			sqlSelect.append(" DESC ");
		}

		ArrayList chunk = new ArrayList();
		int wherepos = sqlSelect.toString().indexOf("WHERE");
		if ((keyValue != null) && (!keyValue.trim().equals("")) && (!keyValue.equals("0"))) {
			StringBuffer andSql = new StringBuffer();
			andSql.append(propertyModel1);
			andSql.append(".");
			andSql.append(property.getQueryField());

			if (search_down) {
				andSql.append(new StringBuffer().append(" > ").toString());
			} else {
				andSql.append(new StringBuffer().append(" < ").toString());
			}

			//push the keyValue into sql
			buildSQLKeyValue(andSql, property.getTableFieldType(), keyValue);
			andSql.append(" AND ");
			sqlSelect.insert(wherepos + 6, andSql.toString());
		}

		if (search_down == false) {
			sqlSelect.insert(0, "SELECT * FROM ( ");
			sqlSelect.append(" ) ");
		}

		PropertyModel displayPropertyModel =
			propertyDAO.findPropertyByRestypeAndDisplay(property.getResTypeId(), "2");
		//resource query has display name
		{
			sqlSelect.insert(0, "SELECT * FROM (");
			sqlSelect.append(" )  ");
			sqlSelect.append("  ORDER BY ");
			StringBuffer SQLConditionCollection = new StringBuffer("");
			if (conditions != null) {
				for (Iterator iter = conditions.iterator(); iter.hasNext();) {
					ConditionModel conditionModel = (ConditionModel) iter.next();
					if(conditionModel!=null && conditionModel.getIsOrder()) {  
						SQLConditionCollection.append(
							buildupSQLOrder(resalias, conditionModel, pushTableList));
						SQLConditionCollection.append(" , ");
					}
				}
			}
	
			String tempCondition = SQLConditionCollection.toString().toLowerCase();
	
			if (!tempCondition.equals("")) {
				sqlSelect.append(convertOrderToAliasName(selectstring.toLowerCase(), tempCondition));
			}
	
			sqlSelect.append(
				getFieldAliasName(
					selectstring.toLowerCase(),
					displayPropertyModel.getQueryField().toLowerCase()));
		}

		Debug.println(sqlSelect.toString());

		ResultSet results = null;
		Connection con = null;
		PreparedStatement preparedstatement = null;
		try {
			con = getConnection();
			preparedstatement = con.prepareStatement(sqlSelect.toString());
			results = preparedstatement.executeQuery();

			PropertyModel model = null;
			PropertyModel obj = null;
			Object[] propertyArray = pubPropertyIdList.toArray();
			HashMap[] propModels = new HashMap[propertyArray.length];
			boolean first = true;
			HashMap tmpMap = new HashMap();
			String maxValue = "0";
			String minValue = "999999999999999999999999";
			int keyRowIndex = 0;
			int rowCount = 0;
			boolean flag = false;

			while (results.next()) {
				PropertyModel propertyModel = null;
				HashMap pubPropMap = new HashMap();
				ArrayList arrayList = new ArrayList();
				int n = 1;
				Object propVal = null;
				for (int k = 0; k < sqlList.size(); k++) {
					model = (PropertyModel) sqlList.get(k);
					propVal = null;
					if(model.getDisplayStyle().equals("d")) {
						propVal=property.getPropertyValue();
					} else {
						propVal = results.getObject(n++);
					}
					propertyModel = model.copy();
					propertyModel.setPropertyValue(propVal);

					// set the sortkey value in property model
					if (model.getPropertyId() == property.getPropertyId()) {
						pubPropertyCollection.add(propertyModel);
						property.setPropertyValue(propVal);
						if (search_down) {
							if (maxValue.compareToIgnoreCase(propVal.toString()) < 0) {
								flag = true;
								maxValue = propVal.toString();
							}
						} else {
							if (minValue.compareToIgnoreCase(propVal.toString()) > 0) {
								flag = true;
								minValue = propVal.toString();
							}
						}

					}

					pubPropMap.put(new Integer(propertyModel.getPropertyId()), propertyModel);
					arrayList.add(propertyModel);
				}

				if (publicPropertyTable.containsKey("PUB_PROPERTY_APPEND")) {
					obj = null;
					Collection pubCollection = (Collection) publicPropertyTable.get("PUB_PROPERTY_APPEND");
					for (Iterator iter = pubCollection.iterator(); iter.hasNext();) {
						obj = (PropertyModel) iter.next();
						arrayList.add(queryExtraObject(property, obj));
						pubPropMap.put(
							new Integer(obj.getPropertyId()),
							queryExtraObject(property, obj));
					}
				}

				chunk.add(arrayList);
				if (flag == true) {
					flag = false;
					keyRowIndex = rowCount;
				}

				if (first) {
					for (int k = 0; k < propertyArray.length; k++) {
						String valueKey = null;
						obj = (PropertyModel) pubPropMap.get((Integer) propertyArray[k]);
						Object val = null;
						if ((obj.getPropertyValue() != null)) {
							valueKey = obj.getPropertyValue().toString();
						}
						propModels[k] = getAllPropertyCode(obj, valueKey, pubPropMap, tmpMap);
					}
					first = false;
				}

				for (int k = 0; k < propertyArray.length; k++) {
					Object val = null;
					obj = (PropertyModel) pubPropMap.get((Integer) propertyArray[k]);
					val = null;
					String propCode = null;
					if ((obj.getPropertyValue() != null)) {
						String valueKey = obj.getPropertyValue().toString();
						HashMap model_pro = propModels[k];
						val = model_pro.get(valueKey);
						if (val != null) {
							propCode = val.toString();
						}

						if (propCode == null) {
							propCode = getPropertyCode(obj, valueKey, pubPropMap, tmpMap);
							model_pro.put(valueKey, propCode);
						}
					}

					obj.setPropertyCode(propCode);
				}

				rowCount++;
			}

			if (rowCount > limitNum) {
				hasMoreItem = true;
				chunk.remove(keyRowIndex);
			}
		} catch (SQLException sqle) {
			throw new DAOSysException(
				new StringBuffer().append(sqle.getMessage()).append(
					MessageManagerImpl.getSystemResource().getMessage("common_message001")).append(
					sqlSelect.toString())
					.toString());
		} finally {
			cleanUp(con, null, preparedstatement, results);
		}

		if(needPubPropPostBind) {
			dealWithPubProperty(property,pubPropertyCollection,chunk);
		}

		return new DataListChunk(totalRecordCount, chunk, 0, hasMoreItem);
	}
	

	/**
	 * this method supports objects query with option.
	 *
	 * @param keyValue
	 *            the sort key of the current position
	 * @param maxNum
	 *            the number of objects per query
	 * @param nResTypeId
	 *            the resource type of the queried objects
	 * @param xmlFilter
	 *            a xml document which saves the object name condition;
	 *            a plain object name when it is not xml
	 * @exception
     *            DBFinderException if the query could not be processed
	 */
	public DataListChunk queryObject(
		  String keyValue // the sort key of current position
		, int maxNum // data per query
	    , int nResTypeId
		, String xmlFilter
		, int opt
		, boolean ischeckCaseSesitive
		, boolean ischeckwholeWord
		, boolean ischeckExtraProperty
		, AuthorityModel userAuthority
		)throws DBFinderException{

			try {
				Debug.println("-------query object : starting------one level all object by resTypeId and objectName and authority-----");			
				
				PropertyDAO propertyDAO = getPropertyDAO();				
				ArrayList conditions = new ArrayList();
				ArrayList arrayList = splitFindConditon(xmlFilter);
				String objectName = (String) arrayList.get(0);
				String propertyId = (String) arrayList.get(1);
				// quotes in the searched name are doubled so that they stay inside the SQL literal
				if (objectName != null) {
					objectName = objectName.replace("'", "''");
				}
				PropertyModel filterPropertyModel;
				if(propertyId.equals("1")) {
					filterPropertyModel = propertyDAO.findPropertyByRestypeAndDisplay(nResTypeId, "2");
				} else {
					filterPropertyModel = propertyDAO.findPropertyByRestypeAndKey(nResTypeId, propertyId);
				}
	
				StringBuffer filter=new StringBuffer("");
				
				if (ischeckwholeWord){
					if (ischeckCaseSesitive){ 
						filter.append(new StringBuffer()
									  .append(filterPropertyModel.getQueryField()).append("=")
									  .toString());
						filter.append(new StringBuffer()
										.append("'").append(objectName).append("'")
										.toString());
					} else 
					{
						filter.append(new StringBuffer()
										  .append("UPPER(").append(filterPropertyModel.getQueryField()).append(")=")
										  .toString());
						filter.append(new StringBuffer()
										.append("'").append(objectName.toUpperCase()).append("'")
										.toString());
					}
						
					
				}else{
					if (ischeckCaseSesitive){ 
						filter.append(new StringBuffer()
											.append(filterPropertyModel.getQueryField()).append(" like ")
											.toString());
						filter.append(new StringBuffer()
							.append("'%").append(objectName).append("%'")
							.toString());
							
					} else { 
						filter.append(new StringBuffer()
										.append("UPPER(").append(filterPropertyModel.getQueryField()).append(") like ")
										.toString());
						filter.append(new StringBuffer()
											.append("'%").append(objectName.toUpperCase()).append("%'")
											.toString());
					
					}
				}
						
				if (filter != null && !filter.equals("")){
					conditions.add(new ConditionModel(nResTypeId,filter.toString()));
				}
				
				return queryObjectWithOption( keyValue // the sort key of current position																						
																	 , maxNum // data per query
																	
																	 , nResTypeId																				
																	 , conditions																				
																	 , opt
																	 , ischeckExtraProperty
																	 , userAuthority
																	 );
			}finally{
				Debug.println("-------query object : stopped-----------");
			}
	
	}
	
	private ArrayList splitFindConditon(String xmlFilter)
	{
		ArrayList list = new ArrayList();
		try{
			Element element =(Element)XMLDocUtils.fromXML(xmlFilter, false).getDocumentElement().getFirstChild();
			String objectName=element.getAttribute("name");
			String propertyId =element.getAttribute("type");
			list.add(objectName);
			list.add(propertyId);
			return list;
		} catch(XMLDocException xmlDocEx){
			list.add(xmlFilter);
			list.add("1");
			return list;
		}
		
	}
	
	
	/**
	 * Builds the query for the objects reached from the given object along the resource relation path.
	 */
	private String getQueryFilter(
			int nObjectInstanceId,
		  	String queryValue,
			ResrelationPath resrelationPath) throws DBFinderException {
			
				try {
					Debug.println("-------query object : starting-----------");
					DefaultMutableTreeNode treeNode=resrelationPath.getResrelationPath();
					int lastResTypeId=resrelationPath.getLastResrelationPath().getResTypeId();
					
					PropertyDAO propertyDAO = getPropertyDAO();			
					PropertyModel queryKeyProperty= propertyDAO.findPropertyByRestypeAndKey(lastResTypeId,"1");
					ArrayList displayPropertyCollection = new ArrayList();
					HashMap publicPropertyCollection = splitPropertiesByTableAndRestype(lastResTypeId,-1,displayPropertyCollection);					
					ArrayList sqlList = new ArrayList();					
					ArrayList queryRestableList = new ArrayList();					
					ArrayList conditions = new ArrayList();	
					ArrayList queryResourceCount = null;					
					String lastAdditionalWhere=null;					
					String lastTableName=null;
					Collection queryPublicPropertyTable =null;
					if(treeNode.isLeaf()){//table terminated
						
						queryRestableList = findRestableByRestype(nObjectInstanceId,"ASC");
						ResrelationPathModel pathModel = (ResrelationPathModel)treeNode.getUserObject();
						int table_resTypeId=pathModel.getResTypeId();
						String pathModelWhere=  pathModel.getWhere();
						
						if(pathModelWhere !=null && !pathModelWhere.equals("")) {
							conditions.add(new ConditionModel(table_resTypeId,pathModelWhere));
						}
						queryKeyProperty.setPropertyValue(queryValue);
						sqlList.add(queryKeyProperty);
					} else {//terminated by Resrelation PathModel
						int table_resTypeId = 0;
						String relationTableName;
			
						while(true){//walks down the path, collecting the link condition of each step
							treeNode=(DefaultMutableTreeNode)treeNode.getFirstChild();
							ResrelationPathModel pathModel=(ResrelationPathModel)treeNode.getUserObject();
							table_resTypeId=pathModel.getResTypeId();
							String pathModelWhere=  pathModel.getWhere();
							
							if(pathModelWhere !=null && !pathModelWhere.equals("")) {
								conditions.add(new ConditionModel(table_resTypeId,pathModelWhere));
							}
							
							ResrelationModel resrelationModel = buildupResrelation(nObjectInstanceId,table_resTypeId);
							relationTableName = resrelationModel.getRelatedTable();
												
							String relateField;
							String parentField;
							String relateTypeField;
							String parentTypeField;								
							if(resrelationModel.getP_c_Relation().equals("2")){
								displayPropertyCollection.clear();	
								splitPropertiesByTableAndRestype(table_resTypeId,-2,displayPropertyCollection);											
								relateField=resrelationModel.getZRelatedField();
								parentField = resrelationModel.getARelatedField();
								relateTypeField = resrelationModel.getZRestypeField();
								parentTypeField = resrelationModel.getARestypeField();														
							} else {
								displayPropertyCollection.clear();
								splitPropertiesByTableAndRestype(table_resTypeId,-1,displayPropertyCollection);
								relateField=resrelationModel.getARelatedField();
								parentField = resrelationModel.getZRelatedField();
								relateTypeField = resrelationModel.getARestypeField();
								parentTypeField = resrelationModel.getZRestypeField();
								
							}

							if(relationTableName == null || relateField == null || parentField == null) {
								throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("system_message036"));
							}
			
							if(lastAdditionalWhere != null) {
								queryRestableList.add(
									new RestableModel(
										0,
										table_resTypeId,
										relationTableName,
										0,
										lastAdditionalWhere,
										relateField,
										nObjectInstanceId, 
										lastTableName,
										"0"
									)
								);
								
							} else {//it is the first table and first condition
								queryRestableList.add(
									new RestableModel(
										0,
										table_resTypeId,
										relationTableName,
										0,
										null,
										parentField,	
										nObjectInstanceId,
										relationTableName,										
										"0"
									)
								);
			
								PropertyModel prop = propertyDAO.findPropertyByRestypeAndKey(nObjectInstanceId,"1");
								prop.setQueryField(relateField);
								prop.setPropertyValue(queryValue);
								sqlList.add(prop);
								
							}
							lastTableName = relationTableName; 
							
							// link condition: the parent field followed by the type checks of both ends,
							// "?" where an end has no type field
							StringBuffer relateTypeWhere = new StringBuffer("(");
		
							if(relateTypeField != null) {
								StringBuffer isOrEqual = new StringBuffer();
								isOrEqual.append(relateTypeField);
								isOrEqual.append("=");
								isOrEqual.append(nObjectInstanceId);
								relateTypeWhere.append(isOrEqual.toString());
							} else {
								relateTypeWhere.append("?");
							}
		
							relateTypeWhere.append(")");
							String parentWhere = parentField.concat(relateTypeWhere.toString());

							StringBuffer parentTypeWhere = new StringBuffer("(");
		
							if(parentTypeField != null) {
								StringBuffer isOrEqual = new StringBuffer();
								isOrEqual.append(parentTypeField);
								isOrEqual.append("=");
								isOrEqual.append(table_resTypeId);
								parentTypeWhere.append(isOrEqual.toString());
							} else {
								parentTypeWhere.append("?");
							}
		
							parentTypeWhere.append(")");
							lastAdditionalWhere = parentWhere.concat(parentTypeWhere.toString());

							// set next
							nObjectInstanceId=table_resTypeId;
							if(!publicPropertyCollection.containsKey(relationTableName)) {
								publicPropertyCollection.put(relationTableName,new ArrayList());
							}
		
							if(treeNode.getChildCount()<=0){
								break; 
							}
						}
			
						//appends the tables of the last resource type
						ArrayList lastRestableList = findRestableByRestype(lastResTypeId, "ASC");
							
						RestableModel restableModel = (RestableModel) lastRestableList.remove(0);
						if (!restableModel.getTableName().equalsIgnoreCase(relationTableName)) {
							restableModel.setPreField(lastAdditionalWhere);
							restableModel.setCurField(queryKeyProperty.getQueryField());
							restableModel.setPreTableName(relationTableName);	
							lastRestableList.add(0,restableModel);
						} else {
							if(restableModel.getHasRestypeField()!=null 
								&& restableModel.getHasRestypeField().equals("1")) {
	
								for(Iterator iter=queryRestableList.iterator();iter.hasNext();) {
									RestableModel aRestableModel=(RestableModel)iter.next();
									if(aRestableModel.getResTypeId()==restableModel.getResTypeId()
										&& aRestableModel.getTableName().equals(restableModel.getTableName())) {
										aRestableModel.setHasRestypeField("1");
										break;
									}
								}
	
							}
						}
						
						queryRestableList.addAll(lastRestableList);
					}
			
					return getSQL(
						queryKeyProperty,
						sqlList,
						queryRestableList,
						publicPropertyCollection,
						displayPropertyCollection,
						conditions);
		
				
				
				} finally {
					Debug.println("-------query object : stopped-----------");
				} 

		
	}



	
	private String getQueryFilterNew(int startResTypeId,
            String displayName,
            ResrelationPath resrelationPath ) throws DBFinderException {
	
	        DefaultMutableTreeNode resrelationPathTree = resrelationPath.getResrelationPath();
	        int dstResTypeId = resrelationPath.getLastResrelationPath().getResTypeId();
	    
		    //处理目标product定位条件
		    PropertyDAO propertyDAO = getPropertyDAO();
		    PropertyModel destProperty = propertyDAO.findPropertyByRestypeAndKey(
		            dstResTypeId, "1");
	    
		    //获得目标资源类型的属性信息
		    ArrayList destPropertyModelList = new ArrayList();
		    HashMap resMap = splitPropertiesByTableAndRestype(dstResTypeId
		            , -1,destPropertyModelList);
	    
		    if (resrelationPathTree.isLeaf()) {
			    
			    ArrayList resTypeList = new ArrayList();
				ArrayList restableList = new ArrayList();
				ArrayList conditionList = new ArrayList();
			    
				restableList = findRestableByRestype(startResTypeId, "ASC");

				ResrelationPathModel pathModel = null;
				int endResType;
				String endResWhere;
				
				pathModel = (ResrelationPathModel)resrelationPathTree.getUserObject();
				endResType = pathModel.getResTypeId();
				endResWhere = pathModel.getWhere();
			
				if(endResWhere != null && !endResWhere.equals("")){
					conditionList.add(new ConditionModel(endResType, endResWhere));
				}
	        
			    destProperty.setPropertyValue(displayName);
			    resTypeList.add(destProperty);
				
				return getSQL(destProperty, resTypeList, restableList, 
						resMap, destPropertyModelList,conditionList);
				
			} 
		    else {
			    int curResTypeId;
			    int endResType;
				boolean endResHasMoreDevice = false;
			    String relatedTable = null;
			    String curField = null;
			    String preField = null;
			    String curResTypeField = null;
			    String endResTypeField = null;
			    String linkField = null;
			    String endResWhere;
			    String preTableName = null;
			    
			    ResrelationModel resrelationModel = null;
			    ResrelationPathModel pathModel;
			    
			    ArrayList resTypeList = new ArrayList();
				ArrayList restableList = new ArrayList();
				ArrayList conditionList = new ArrayList();
			
			    
				boolean hasMoreDevice = false;
				
				curResTypeId = startResTypeId;
			    
				do{
					resrelationPathTree = (DefaultMutableTreeNode)resrelationPathTree.getFirstChild();
				    
					//获得资源类型及条件
					pathModel = (ResrelationPathModel)resrelationPathTree.getUserObject();
				    endResType = pathModel.getResTypeId();
					endResWhere = pathModel.getWhere();
					if(endResWhere != null && !endResWhere.equals("")){
						conditionList.add(new ConditionModel(endResType, endResWhere));
					}
				    //获得资源关系字段
					resrelationModel = buildupResrelation(
					            curResTypeId,endResType);
				    //如果是c-p关系需要重新生成另外一张列表存放属性信息
					if(resrelationModel.getP_c_Relation().equals("2")){
					    destPropertyModelList.clear();
						resMap = splitPropertiesByTableAndRestype(dstResTypeId
					            , -2 ,destPropertyModelList);
				        
						relatedTable 		= resrelationModel.getRelatedTable();
						curField			= resrelationModel.getZRelatedField();
						preField 			= resrelationModel.getARelatedField();
						curResTypeField		= resrelationModel.getZRestypeField();
						endResTypeField		= resrelationModel.getARestypeField();
						hasMoreDevice = resrelationModel.getHasMoreLink();
					}else{
						relatedTable 		= resrelationModel.getRelatedTable();
						curField			= resrelationModel.getARelatedField();
						preField 			= resrelationModel.getZRelatedField();
						curResTypeField		= resrelationModel.getARestypeField();
						endResTypeField		= resrelationModel.getZRestypeField();
						hasMoreDevice = resrelationModel.getHasMoreLink();
					}
				    
					//上一层需要多连接而本层没有时，本层沿用多连接标志
					if(endResHasMoreDevice && !hasMoreDevice){
						hasMoreDevice = true;
						endResHasMoreDevice = false;
									}
					else if (hasMoreDevice){	
						endResHasMoreDevice = isThirdTableLink(curResTypeId,endResType,relatedTable);
					}
									
				    if(  relatedTable == null
				        || curField == null 
							|| preField == null){
					throw new DBFinderException
							(MessageManagerImpl.getSystemResource().
							        getMessage("system_message036"));
				    }
				    
				    if(linkField != null){
					    restableList.add(new RestableModel(0, endResType, relatedTable, 0, linkField, curField,
					    		curResTypeId, preTableName, "0", hasMoreDevice));
				    }
					else{
						PropertyModel destPropertyModel = getPropertyDAO().
								findPropertyByRestypeAndKey(endResType, "1");
						if(curResTypeId != endResType && destPropertyModel.getTableName().equals(relatedTable)){
							//加入当前资源类型的关联表
							restableList.add(new RestableModel(0, curResTypeId, relatedTable, 0, null, null));
							
							//加入下一资源类型的主表
							restableList.add(new RestableModel(0, endResType, destPropertyModel.getTableName(), 0,
									preField, destPropertyModel.getQueryField(), curResTypeId, relatedTable, "0"));
						}
						else{
							restableList.add(new RestableModel(0, endResType, relatedTable, 0, null, null,
									hasMoreDevice));
							endResHasMoreDevice = true;
						}
						PropertyModel curPropertyModel = propertyDAO.findPropertyByRestypeAndKey(curResTypeId, "1");
						curPropertyModel.setQueryField(curField);
						curPropertyModel.setPropertyValue(displayName);
						resTypeList.add(curPropertyModel);
					}
				
					preTableName = relatedTable;
				    //----当前资源类型条件----------------------------------
				
						StringBuffer queryForPre = new StringBuffer("(");
				    if(curResTypeField != null){
				        queryForPre.append(curResTypeField)
				        			.append("=")
				        			.append(curResTypeId);
				    }
				    else{
				        queryForPre.append("?");
				    }
				    queryForPre.append(")");
				    linkField = preField.concat(queryForPre.toString());
						
				    //----下一资源类型条件----------------------------------
				    StringBuffer queryForCur = new StringBuffer("(");
				    if(endResTypeField != null){
				        queryForCur.append(endResTypeField)
				        			.append("=")
				        			.append(endResType);
				    }
				    else{
				        queryForCur.append("?");
				    }
				    queryForCur.append(")");
				    linkField = linkField.concat(queryForCur.toString());
				    //----------------------------------------------
						curResTypeId = endResType;
					
				
				   if(!resMap.containsKey(relatedTable)){
						resMap.put(relatedTable, new ArrayList());
				   }
				}while(resrelationPathTree.getChildCount() > 0);
				
				
				ArrayList tmpTableList = findRestableByRestype
				        (dstResTypeId, "ASC");
				
				RestableModel destRestableModel = (RestableModel)tmpTableList.remove(0);
				//如果目标表在最后一层表中已经存在，并且目标表的资源类型要求
				//有resTypeId过滤条件，只需要在restableList里面标记
				if(!destRestableModel.getTableName().equalsIgnoreCase(relatedTable)){
					destRestableModel.setPreField(linkField);
					destRestableModel.setCurField(destProperty.getQueryField());
					destRestableModel.setPreTableName(relatedTable);
					tmpTableList.add(0,destRestableModel);
				}else{
				   	if(destRestableModel.getHasRestypeField() != null && destRestableModel.getHasRestypeField().equals("1"))
				       for(Iterator iter = restableList.iterator(); iter.hasNext(); ){
				           RestableModel tmpRestableModel = (RestableModel)iter.next();
				           if(tmpRestableModel.getResTypeId() == destRestableModel.getResTypeId() &&
								tmpRestableModel.getTableName().equals(destRestableModel.getTableName())){
				               tmpRestableModel.setHasRestypeField("1");
					           break;					
				           }
				       }
				}
				restableList.addAll(tmpTableList);
				return getSQL(destProperty, resTypeList, restableList, 
						resMap, destPropertyModelList,conditionList);
		
				}
		
	}
	
	
	private String getQueryFilterWithAuth(int curResTypeId,
						ResrelationPath resrelationPath, AuthorityModel authority) throws DBFinderException {
		
	    try {
	        Debug.println("-------query object : starting-----------");
	        DefaultMutableTreeNode resrelationPathTree = resrelationPath.getResrelationPath();
	        int dstResTypeId = resrelationPath.getLastResrelationPath().getResTypeId();
	    
		    //处理目标product定位条件
		    PropertyDAO propertyDAO = getPropertyDAO();
		    PropertyModel destProperty = propertyDAO.findPropertyByRestypeAndKey(
		            dstResTypeId, "1");
	    
		    //获得目标资源类型的属性信息
		    ArrayList destPropertyModelList = new ArrayList();
		    HashMap resMap = splitPropertiesByTableAndRestype(dstResTypeId
		            , -1,destPropertyModelList);
	        
		    if (resrelationPathTree.isLeaf()) {
			    
			    ArrayList resTypeList = new ArrayList();
				ArrayList restableList = new ArrayList();
				ArrayList conditionList = new ArrayList();
			    
				restableList = findRestableByRestype(curResTypeId, "ASC");

				ResrelationPathModel pathModel = null;
				int endResType;
				String endResWhere;
				
				pathModel = (ResrelationPathModel)resrelationPathTree.getUserObject();
				endResType = pathModel.getResTypeId();
				endResWhere = pathModel.getWhere();
			
				if(endResWhere != null && !endResWhere.equals("")){
					conditionList.add(new ConditionModel(endResType, endResWhere));
				}
	        
			    resTypeList.add(destProperty);
				
				return getSQLWithAuth(destProperty, resTypeList, restableList, 
						resMap, destPropertyModelList,conditionList, authority);
				
			} 
		    else {
			    int endResType;
			    String relatedTable = null;
			    String curField = null;
			    String preField = null;
			    String curResTypeField = null;
			    String endResTypeField = null;
			    String linkField = null;
			    String endResWhere;
			    String pre_Table_Name = null;
			    
			    ResrelationModel resrelationModel = null;
			    ResrelationPathModel pathModel;
			    
			    ArrayList resTypeList = new ArrayList();
				ArrayList restableList = new ArrayList();
				ArrayList conditionList = new ArrayList();
			
				do{
					resrelationPathTree = (DefaultMutableTreeNode)resrelationPathTree.getFirstChild();
				    
					//获得资源类型及条件
					pathModel = (ResrelationPathModel)resrelationPathTree.getUserObject();
				    endResType = pathModel.getResTypeId();
						
						endResWhere = pathModel.getWhere();
						
						if(endResWhere != null && !endResWhere.equals(""))
						{
								conditionList.add(new ConditionModel(endResType, endResWhere));
				
						}
					//获得资源关系字段
					resrelationModel = buildupResrelation(
					            curResTypeId,endResType);
					relatedTable 		= resrelationModel.getRelatedTable();
					            
				    //如果是c-p关系需要重新生成另外一张列表存放属性信息
					if(resrelationModel.getP_c_Relation().equals("2")){
					    destPropertyModelList.clear();
						resMap = splitPropertiesByTableAndRestype(dstResTypeId
					            , -2 ,destPropertyModelList);
					
						curField			= resrelationModel.getZRelatedField();
						preField 			= resrelationModel.getARelatedField();
						curResTypeField		= resrelationModel.getZRestypeField();
						endResTypeField		= resrelationModel.getARestypeField();
					}else{
						curField			= resrelationModel.getARelatedField();
						preField 			= resrelationModel.getZRelatedField();
						curResTypeField		= resrelationModel.getARestypeField();
						endResTypeField		= resrelationModel.getZRestypeField();
					}
				 
				    if(  relatedTable == null
				        || curField == null 
							|| preField == null){
					throw new DBFinderException
						(MessageManagerImpl.getSystemResource().
						    getMessage("system_message036"));
				    }
				    
				    if(linkField != null){
				    	if(!resrelationModel.isReverseRelation()){
				    		restableList.add(new RestableModel(0, endResType, relatedTable, 0, linkField, curField,
				    				curResTypeId, pre_Table_Name, "0"));
				    	}
				    	else{
				    		PropertyDAO curPropertyDAO = getPropertyDAO();
				    		PropertyModel destPropertyModel = curPropertyDAO.findPropertyByRestypeAndKey(endResType, "1");
				    		if(curPropertyDAO.findPropertyByRestypeAndKey(curResTypeId, "1").getTableName()
				    				.equalsIgnoreCase(relatedTable)){
				    			restableList.add(new RestableModel(0, endResType, destPropertyModel.getTableName(), 0,
				    					preField, destPropertyModel.getQueryField(), curResTypeId, relatedTable, "0"));
				    		}
				    		else{
				    			//反向关系时上一层的表改为关联表
				    			((RestableModel)restableList.get(restableList.size() - 1)).setTableName(relatedTable);
				    			restableList.add(new RestableModel(0, endResType, destPropertyModel.getTableName(), 0,
				    					preField, destPropertyModel.getQueryField(), curResTypeId, relatedTable, "0"));
				    		}
				    	}
				    }
					else{
						if(!resrelationModel.isReverseRelation()){
							restableList.add(new RestableModel(0, endResType, relatedTable, 0, null, null));
						}
						else{
							//加入当前资源类型的关联表
							restableList.add(new RestableModel(0, curResTypeId, relatedTable, 0, null, null));
							
							//加入下一资源类型的主表
							PropertyModel destPropertyModel = getPropertyDAO().
									findPropertyByRestypeAndKey(endResType, "1");
							restableList.add(new RestableModel(0, endResType, destPropertyModel.getTableName(), 0,
									preField, destPropertyModel.getQueryField(), curResTypeId, relatedTable, "0"));
						}
						PropertyModel curPropertyModel = propertyDAO.findPropertyByRestypeAndKey(curResTypeId, "1");
						curPropertyModel.setQueryField(curField);
						resTypeList.add(curPropertyModel);
					}
				
					//反向关系时以curField作为连接字段
					String joinField;
					if(!resrelationModel.isReverseRelation()){
						joinField = preField;
					}
					else{
						joinField = curField;
					}
					pre_Table_Name = relatedTable;
				    //----当前资源类型条件----------------------------------	
					StringBuffer queryForPre = new StringBuffer("(");
				    if(curResTypeField != null){
				        queryForPre.append(curResTypeField)
				        			.append("=")
				        			.append(curResTypeId);
				    }
				    else{
				        queryForPre.append("?");
				    }
				    queryForPre.append(")");

				    linkField = joinField.concat(queryForPre.toString());
						
				    //----下一资源类型条件----------------------------------
				    StringBuffer queryForCur = new StringBuffer("(");
				    if(endResTypeField != null){
				        queryForCur.append(endResTypeField)
				        			.append("=")
				        			.append(endResType);
				    }
				    else{
				        queryForCur.append("?");
				    }
				    queryForCur.append(")");
				    linkField = linkField.concat(queryForCur.toString());
				    //----------------------------------------------
						curResTypeId = endResType;
					
				
				   if(!resMap.containsKey(relatedTable)){
						resMap.put(relatedTable, new ArrayList());
				   }
				}while(resrelationPathTree.getChildCount() > 0);
				
				
				ArrayList tmpTableList = findRestableByRestype
				        (dstResTypeId, "ASC");
				
				RestableModel destRestableModel = (RestableModel)tmpTableList.remove(0);
				//如果目标表在最后一层表中已经存在，并且目标表的资源类型要求
				//有resTypeId过滤条件，只需要在restableList里面标记
				if(!resrelationModel.isReverseRelation() && !destRestableModel.getTableName().equalsIgnoreCase(relatedTable)) {
					destRestableModel.setPreField(linkField);
					destRestableModel.setCurField(destProperty.getQueryField());
					destRestableModel.setPreTableName(relatedTable);
					tmpTableList.add(0,destRestableModel);
				}
				else{
				   	if(destRestableModel.getHasRestypeField() != null && destRestableModel.getHasRestypeField().equals("1"))
				       for(Iterator iter = restableList.iterator(); iter.hasNext(); ){
				           RestableModel tmpRestableModel = (RestableModel)iter.next();
				           if(tmpRestableModel.getResTypeId() == destRestableModel.getResTypeId() &&
								tmpRestableModel.getTableName().equals(destRestableModel.getTableName())){
				               tmpRestableModel.setHasRestypeField("1");
					           break;					
				           }
				       }
				}
				restableList.addAll(tmpTableList);
				return getSQLWithAuth(destProperty, resTypeList, restableList, 
						resMap, destPropertyModelList,conditionList, authority);
		
				}
	    } finally {
	        Debug.println("-------query object : stopped-----------");
	    }
		
	}


	private String getSQL(PropertyModel destProperty, Collection resTypeModelList, Collection restableList
				,HashMap tableList, ArrayList commonPropertyModelList, Collection conditionModelList)
				 throws DBFinderException{

		ResAliasModel resAlias = new ResAliasModel();
		RestableModel restableModel = null;
		int restypeId;
		String table_Name = null;
		String alias = null;
		ArrayList selectFieldList = new ArrayList();
	  		
		StringBuffer sqlSelect 	= new StringBuffer("SELECT DISTINCT ");
		StringBuffer sqlFrom 	= new StringBuffer(" FROM ");
		StringBuffer sqlWhere 	= new StringBuffer(" WHERE ");
			
    for(Iterator restableIterator = restableList.iterator(); restableIterator.hasNext();){
    	restableModel = (RestableModel)restableIterator.next();
    	restypeId = restableModel.getResTypeId();
    	table_Name = restableModel.getTableName(); 
    	alias = resAlias.getAliasName(restypeId,table_Name);
    	
    	if(table_Name.equalsIgnoreCase("PUB_PROPERTY_APPEND"))  // 不处理扩展表
    		continue;
    	
    	if(!tableList.containsKey(table_Name)) // 不涉及的表不处理
			continue;
    	AssistRestableModel ar=new AssistRestableModel(restypeId,table_Name);
    	//----拼FROM以及WHERE-------------------------
    	if(!selectFieldList.contains(ar)){
    		selectFieldList.add(ar);
    	    sqlFrom.append(table_Name);
    	    sqlFrom.append(" ").append(alias).append(","); 
    		//加入未删除过滤条件
    		sqlWhere.append(alias)
    				.append(".")
    				.append("DELETE_STATE = '0' AND ");
    	}

    	//如果有restypeId字段要求，那么就需要将其的where子句加入
    	//以RES_TYPE_ID = 目标资源类型 AND 的形式加入
    	String strHasRestypeField=restableModel.getHasRestypeField();
    	
    	if (strHasRestypeField != null && strHasRestypeField.equals("1"))
    			sqlWhere.append(alias)
							.append(".")
							.append("RES_TYPE_ID")
							.append(" = ")
							.append(destProperty.getResTypeId())
							.append(" AND ");
	    			

	    if(restableModel.getPreField() == null && resTypeModelList != null){
				//按目标属性模型来进行查询
				for(Iterator resTypeModelIterator = resTypeModelList.iterator();
							resTypeModelIterator.hasNext();){
					sqlWhere.append(buildupSQLWhere(alias,table_Name,destProperty,(PropertyModel)resTypeModelIterator.next()));
				}
	    }
			else{
		    	//直接引用重载的buildupSQLWhere来解决key的定位问题
		    	sqlWhere.append(buildupSQLWhere(alias, resAlias, restableModel,destProperty));
			}
    }

    
    //拼目标资源特定条件查询
    if(conditionModelList != null){
    	
    	for(Iterator conditionModelIterator = conditionModelList.iterator(); conditionModelIterator.hasNext(); ){
			ConditionModel conditionModel;
			conditionModel = (ConditionModel)conditionModelIterator.next();
			
			//添加指定资源查询条件   
    		if(conditionModel != null)	
    		{
    			sqlWhere.append("(");
    			sqlWhere.append(buildupSQLWhere(resAlias,conditionModel,selectFieldList));
    			sqlWhere.append(") AND ");
    		}
				 
    	}
    		
	}

    	   
	//拼出目标属性写入select--------------------------------------
	for(int i = 0; i < commonPropertyModelList.size(); i++){
		PropertyModel tmpPropertyModel = (PropertyModel)commonPropertyModelList.get(i);
	    sqlSelect.append(resAlias.getAliasName(tmpPropertyModel.getResTypeId(),tmpPropertyModel.getTableName()))
	        		.append(".")
	        		.append(tmpPropertyModel.getQueryField())
	        		.append(",");
	}

  Debug.println("select:" + sqlSelect.toString());
	Debug.println("from:" + sqlFrom.toString());
	Debug.println("where:" + sqlWhere.toString());



	String expSelect=sqlSelect.substring(0,sqlSelect.length()-1);
	String expFrom=sqlFrom.substring(0,sqlFrom.length()-1);
	String expWhere="";
	if (sqlWhere.length() > 7)
		expWhere=sqlWhere.substring(0,sqlWhere.length()-4);
	
	sqlSelect.setLength(0);
	sqlSelect.append(expSelect);
	sqlSelect.append(expFrom);
	sqlSelect.append(expWhere);		

	Debug.println(sqlSelect.toString());
		
	return sqlSelect.toString();
	}

	private String getSQLWithAuth(PropertyModel destProperty, Collection resTypeModelList, Collection restableList
				,HashMap tableList, ArrayList commonPropertyModelList, Collection conditionModelList, AuthorityModel authority)
				 throws DBFinderException{
		AuthorityDAO authorityDAO = getAuthorityDAO();
		PropertyDAO propertyDAO = getPropertyDAO();
		
		ResAliasModel resAlias = new ResAliasModel();
		RestableModel restableModel = null;
		int restypeId;
		String table_Name = null;
		String alias = null;
		ArrayList selectFieldList = new ArrayList();
	  		
		StringBuffer sqlSelect 	= new StringBuffer("SELECT DISTINCT ");
		StringBuffer sqlFrom 	= new StringBuffer(" FROM ");
		StringBuffer sqlWhere 	= new StringBuffer(" WHERE ");
			
		int reResType4Speciality = destProperty.getResTypeId();
		PropertyModel property4Speciality = propertyDAO.findProperty(authorityDAO.findResroute(reResType4Speciality, "2")
				.getSpecialityPropertyId());
		PropertyModel keyProperty4Speciality = propertyDAO.findPropertyByRestypeAndKey(property4Speciality.getResTypeId(), "1");
		String alias4Speciality = resAlias.getAliasName(keyProperty4Speciality.getResTypeId(), keyProperty4Speciality.getQueryTable());
		String fieldStr4Speciality = new StringBuffer().append(alias4Speciality).append(".").append(keyProperty4Speciality.getQueryField()).toString();
		
		//按权限中的专业拼出过滤条件
		sqlWhere.append("(");
		Iterator iterator = authority.getSpecialities().iterator();
		boolean first = true;
		while(iterator.hasNext()){
			if (first)
				first = false;
			else
				sqlWhere.append(" OR ");
			
			SpecialityModel speciality = (SpecialityModel)iterator.next();
			
			sqlWhere.append(alias4Speciality);
			sqlWhere.append(new StringBuffer().append(".").append(property4Speciality.getQueryField()).toString());
			sqlWhere.append("=");
			sqlWhere.append(speciality.getSpeclialityId());
		}
		sqlWhere.append(") AND ");
		
    for(Iterator restableIterator = restableList.iterator(); restableIterator.hasNext();){
    	restableModel = (RestableModel)restableIterator.next();
    	restypeId = restableModel.getResTypeId();
    	table_Name = restableModel.getTableName(); 
    	alias = resAlias.getAliasName(restypeId,table_Name);
    	
    	if(table_Name.equalsIgnoreCase("PUB_PROPERTY_APPEND"))  // 不处理扩展表
    		continue;
    	
    	if(!tableList.containsKey(table_Name)) // 不涉及的表不处理
			continue;
    	AssistRestableModel ar=new AssistRestableModel(restypeId,table_Name);
    	//----拼FROM以及WHERE-------------------------
    	if(!selectFieldList.contains(ar)){
    		selectFieldList.add(ar);
    	    sqlFrom.append(table_Name);
    	    sqlFrom.append(" ").append(alias).append(","); 
    		//加入未删除过滤条件
    		sqlWhere.append(alias)
    				.append(".")
    				.append("DELETE_STATE = '0' AND ");
    	}

    	//如果有restypeId字段要求，那么就需要将其的where子句加入
    	//以RES_TYPE_ID = 目标资源类型 AND 的形式加入
    	String strHasRestypeField=restableModel.getHasRestypeField();
    	
    	if (strHasRestypeField != null && strHasRestypeField.equals("1"))
    			sqlWhere.append(alias)
							.append(".")
							.append("RES_TYPE_ID")
							.append(" = ")
							.append(destProperty.getResTypeId())
							.append(" AND ");
	    			

	    if(restableModel.getPreField() == null && resTypeModelList != null){
				//按目标属性模型来进行查询
				for(Iterator resTypeModelIterator = resTypeModelList.iterator();
							resTypeModelIterator.hasNext();){
					sqlWhere.append(buildupSQLWhere(alias,table_Name,destProperty,(PropertyModel)resTypeModelIterator.next(), fieldStr4Speciality));
				}
	    }
			else{
		    	//直接引用重载的buildupSQLWhere来解决key的定位问题
		    	sqlWhere.append(buildupSQLWhere(alias, resAlias, restableModel,destProperty));
			}
    }

    
    //拼目标资源特定条件查询
    if(conditionModelList != null){
    	
    	for(Iterator conditionModelIterator = conditionModelList.iterator(); conditionModelIterator.hasNext(); ){
			ConditionModel conditionModel;
			conditionModel = (ConditionModel)conditionModelIterator.next();
			
			//添加指定资源查询条件   
    		if(conditionModel != null)	
    		{
    			sqlWhere.append("(");
    			sqlWhere.append(buildupSQLWhere(resAlias,conditionModel,selectFieldList));
    			sqlWhere.append(") AND ");
    		}
				 
    	}
    		
	}

    	   
	//拼出目标属性写入select--------------------------------------
	for(int i = 0; i < commonPropertyModelList.size(); i++){
		PropertyModel tmpPropertyModel = (PropertyModel)commonPropertyModelList.get(i);
	    sqlSelect.append(resAlias.getAliasName(tmpPropertyModel.getResTypeId(),tmpPropertyModel.getTableName()))
	        		.append(".")
	        		.append(tmpPropertyModel.getQueryField())
	        		.append(",");
	}

  Debug.println("select:" + sqlSelect.toString());
	Debug.println("from:" + sqlFrom.toString());
	Debug.println("where:" + sqlWhere.toString());



	String expSelect=sqlSelect.substring(0,sqlSelect.length()-1);
	String expFrom=sqlFrom.substring(0,sqlFrom.length()-1);
	String expWhere="";
	if (sqlWhere.length() > 7)
		expWhere=sqlWhere.substring(0,sqlWhere.length()-4);
	
	sqlSelect.setLength(0);
	sqlSelect.append(expSelect);
	sqlSelect.append(expFrom);
	sqlSelect.append(expWhere);		

	Debug.println(sqlSelect.toString());
		
	return sqlSelect.toString();
	}

	/**
	 * Returns prop itself when its table and field match, with a null tablename or tableField
	 * matching anything. Otherwise it searches the collection stored under tablename for a field
	 * matched case-insensitively. The map lookup uses the exact key, so it is case-sensitive even
	 * though the first check is not. Returns null when nothing matches.
	 */
	private PropertyModel getPropertyFromTableMap(String tablename, String tableField, HashMap map, PropertyModel prop) {
        if (tablename == null || tablename.equalsIgnoreCase(prop.getTableName())) {
            if (tableField == null || tableField.equalsIgnoreCase(prop.getTableFieldName())) {
                return prop;
            }
        }

        Collection collection = (Collection) map.get(tablename);
        if (collection != null) {
            Iterator iter = collection.iterator();
            while (iter.hasNext()) {
                PropertyModel pym = (PropertyModel) iter.next();
                if (tableField.equalsIgnoreCase(pym.getTableFieldName())) {
                    return pym;
                }
            }
        }
        return null;
    }

	
	/**
	 * Builds the column list and the VALUES list in one pass so that column i always pairs with
	 * value i. For example, pubProperties {ID=5} and props A (type 1) and B (type 7) give "INSERT
	 * INTO T(ID,A) VALUES(?,?)". If ID is null, it gives "INSERT INTO T(ID,A) VALUES(null,?)".
	 */
	private void insertObject(String table,HashMap pubProperties,PropertyModel[] props)
        throws DBUpdateException,DBFinderException{
    	StringBuffer sql=new StringBuffer("INSERT INTO ");
    	StringBuffer value=new StringBuffer(" VALUES(");
    	sql.append(table);
    	sql.append("(");
    	//处理publicProperty
    	Iterator iter=pubProperties.keySet().iterator();
    	String key=null;
    	PropertyModel pym=null;
    	// Holds only the public properties that got a "?" placeholder, in the order they were
    	// appended. Binding walks this list, so a second pass over the map is never needed.
    	List keyProps=new ArrayList();
    	while(iter.hasNext()){
    		key=(String)iter.next();
    		pym=(PropertyModel)pubProperties.get(key);
    		//字段名
    		sql.append(key);
    		sql.append(",");
    		//字段值
    		Object oValue=pym.getPropertyValue();
    		// A null public value is written as a literal null and takes no placeholder. Adding it
    		// to keyProps would shift every later parameter index.
    		if(oValue==null){
    			value.append("null");
    		}else{
    			value.append("?");
    			keyProps.add(pym);
    		}
    		value.append(",");
    	}
		//处理其余属性
    	int _fieldType;
    	if(props!=null){
	    	for(int i=0;i<props.length;i++){
	    		_fieldType=props[i].getTableFieldType();
	    		//排除已加入的publicPropery
	    		if(pubProperties.containsKey(props[i].getTableFieldName())){
	    			continue;
	    		}
	    		//排除非简单性对象
	    		if((_fieldType<=0) ||(_fieldType>5)){
	    			continue;
	    		}
	    		//字段名
	    		sql.append(props[i].getTableFieldName());
	    		value.append("?,");
	    		sql.append(",");
	    	}
    	}
    	//合并
    	StringBuffer finsql=new StringBuffer();
    	// Cuts the trailing comma from each list. At least one column must have been appended, or
    	// the opening "(" is cut instead.
    	finsql.append(sql.substring(0,sql.length()-1));
    	finsql.append(")");
    	finsql.append(value.substring(0,value.length()-1));
    	finsql.append(")");
    	Debug.println(finsql.toString());
    	
        //设值
        Connection conn=null;
        PreparedStatement psmt=null;
        try {
            conn=getConnection();
            psmt=conn.prepareStatement(finsql.toString());
            int index=1;
            // Public keys come first in the column list, so they are bound first, starting at
            // index 1.
            for(int i=0;i<keyProps.size();i++){
                setSQLValue(psmt,index++,(PropertyModel)keyProps.get(i));
            }
            if(props!=null){
                for(int i=0;i<props.length;i++){
                    _fieldType=props[i].getTableFieldType();
                    //排除已加入的publicPropery
                    if(pubProperties.containsKey(props[i].getTableFieldName())){
                        continue;
                    }
                    //排除非简单性对象
                    if((_fieldType<=0) ||(_fieldType>5)){
                        continue;
                    }
                    //main按顺序加到了sql里，
                    //只需按加入的顺序设值
                    //如果值是null或空串 而且有seqName，去数据库取
					if((props[i].getPropertyValue()==null || props[i].getPropertyValue().equals(""))
						&& props[i].getSeqName()!=null) {
						Object oTemp = getSequenceDAO().getPropertyValueBySeqService(props[i].getPropertyId(), props[i].getQueryType());
						props[i].setPropertyValue(oTemp);
					}
                    setSQLValue(psmt,index++,props[i]);
                }
            }
            int result = psmt.executeUpdate();
            // Exactly one row must be inserted. Any other count is reported as a
            // DBUpdateException.
            if(result!=1){
            	throw new DBUpdateException("INSERT ERROR,Table:"+table+",Result:"+result);
            }
        }catch(SQLException se){
        	Debug.print("insert object error:\n");
        	// Logs the values that were about to be written, to show which field made the
        	// statement fail.
        	printObject(props);
            throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + finsql.toString());
        }finally{
            cleanUp(conn,null,psmt,null);
        }
    }
	/**
	 * 打印各属性的值
	 * @param props
	 */
	private void printObject(PropertyModel[] props){
    	for(int i=0;i<props.length;i++){
    		if(props[i].getPropertyValue()==null){
    			Debug.print(props[i].getPropertyDesc()	+ props[i].getTableFieldName()+"is null!\n");
    		}else{
    			Debug.print(props[i].getPropertyDesc()	+ " "
    			+props[i].getTableFieldName() + "="	+props[i].getPropertyValue().toString()+"\n");
    		}
    	}
    }
	
    
	/**
	 * Inserts one row per property, each with its own getConnection call and statement. It stops
	 * at the first failure, and rows already inserted are not undone here.
	 */
	private void insertExtraObject(int resType,String resId,PropertyModel[] props)
        throws DBUpdateException ,DBFinderException{
		
		for(int i=0;i<props.length;i++){
			insertExtraObject(resType,resId,props[i]);
		}
		
    }
	
	private void insertExtraObject(int resType,String resId,PropertyModel prop)
    	throws DBUpdateException ,DBFinderException{
		String sql="INSERT INTO PUB_PROPERTY_APPEND(res_type_id,res_object_id,property_id,property_value) VALUES(?,?,?,?)";	
		Debug.println(sql);
        //设值
        Connection conn=null;
        PreparedStatement psmt=null;
        try {
            conn=getConnection();
            psmt=conn.prepareStatement(sql);
            psmt.setInt(1,resType);
            psmt.setString(2,resId);
            psmt.setInt(3,prop.getPropertyId());
            // setObject passes the value on with its Java type, with no conversion by field type.
            psmt.setObject(4,prop.getPropertyValue());
            int result = psmt.executeUpdate();
            if(result!=1){
            	throw new DBUpdateException("INSERT ExtraObject Failed,Result:"+result);
            }
        }catch(SQLException se){
            throw new DAOSysException(se.getMessage() + "\u00a1\u00a3\u00cb\u00f9\u00d6\u00b4\u00d0\u00d0\u00b5\u00c4sql\u00d3\u00ef\u00be\u00e4\u00ce\u00aa\u00a3\u00ba" +sql.toString());
        }finally{
            cleanUp(conn,null,psmt,null);
        }
	}


	private void insertExtraObject_WFLREQ(int resType,String resId,PropertyModel[] props)
    	throws DBUpdateException ,DBFinderException{
		
		for(int i=0;i<props.length;i++){
			insertExtraObject_WFLREQ(resType,resId,props[i]);
		}
		
    }
	
	/**
	 * The key is taken from the sequence before the statement is chosen. Display style selects the
	 * column for parameter 5: "1" is ATTR_value, "3" is link_ID and "4" is ATTR_value_date.
	 */
	private void insertExtraObject_WFLREQ(int resType,String resId,PropertyModel prop)
	throws DBUpdateException ,DBFinderException{
	SequenceDAO sd=getSequenceDAO();
	String sql="";	
	Connection conn=null;
	PreparedStatement psmt=null;
	String keyValue="";
    try {
    	conn=getConnection();
    	keyValue=sd.getKeyValueBySequenceName("seq_wfl_req_value_id");
    	if(prop.getDisplayStyle().equals("1")){
    		sql="INSERT INTO WFL_REQ_ATTACH_VALUE(value_ID,REQ_ID,item_ID,attribute_ID,ATTR_value,status) "
    			+"VALUES(?,?,?,?,?,?)";
    		psmt=conn.prepareStatement(sql);
    		setSQLValue(psmt,5,prop);
    	} else if(prop.getDisplayStyle().equals("3")){
    		sql="INSERT INTO WFL_REQ_ATTACH_VALUE(value_ID,REQ_ID,item_ID,attribute_ID,link_ID,status) "
        			+"VALUES(?,?,?,?,?,?)";
    		psmt=conn.prepareStatement(sql);
    		setSQLValue(psmt,5,prop);
    	} else if(prop.getDisplayStyle().equals("4")){
    		sql="INSERT INTO WFL_REQ_ATTACH_VALUE(value_ID,REQ_ID,item_ID,attribute_ID,ATTR_value_date,status) "
        			+"VALUES(?,?,?,?,?,?)";
    		psmt=conn.prepareStatement(sql);
    		setSQLValue(psmt,5,prop);
    	}
    	Debug.println(sql);
    	// Both the sequence key and resId must parse as integers. A NumberFormatException is not
    	// caught here.
    	psmt.setInt(1,Integer.parseInt(keyValue));
    	psmt.setInt(2, Integer.parseInt(resId));
        // item_ID is always 1 and status is always "0" for rows written here.
        psmt.setInt(3,1);
        psmt.setInt(4,prop.getPropertyId());
        psmt.setString(6,"0");
        int result = psmt.executeUpdate();
        if(result!=1){
        	throw new DBUpdateException("INSERT ExtraObject Failed,Result:"+result);
        }
    }catch(SQLException se){
        throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql.toString());
    }finally{
        cleanUp(conn,null,psmt,null);
    }
}

	private void insertExtraObject_WFLDIS(int resType,String resId,PropertyModel[] props)
    	throws DBUpdateException ,DBFinderException{
		
		for(int i=0;i<props.length;i++){
			insertExtraObject_WFLDIS(resType,resId,props[i]);
		}
		
    }
	
	/**
	 * Same layout as the request variant, with DIS_ID and its own sequence. The style checks are
	 * separate ifs, but the three values are distinct, so at most one branch runs.
	 */
	private void insertExtraObject_WFLDIS(int resType,String resId,PropertyModel prop)
	throws DBUpdateException ,DBFinderException{
		SequenceDAO sd=getSequenceDAO();
		String sql="";	
		Connection conn=null;
		PreparedStatement psmt=null;
		String keyValue="";
	    try {
	    	conn=getConnection();
	    	keyValue=sd.getKeyValueBySequenceName("seq_wfl_dis_value_id");
	    	if(prop.getDisplayStyle().equals("1")){
	    		sql="INSERT INTO WFL_DIS_ATTACH_VALUE(value_ID,DIS_ID,item_ID,attribute_ID,ATTR_value,status) "
	    			+"VALUES(?,?,?,?,?,?)";
	    		psmt=conn.prepareStatement(sql);
	    		setSQLValue(psmt,5,prop);
	    	}
	    	if(prop.getDisplayStyle().equals("3")){
	    		sql="INSERT INTO WFL_DIS_ATTACH_VALUE(value_ID,DIS_ID,item_ID,attribute_ID,link_ID,status) "
	        			+"VALUES(?,?,?,?,?,?)";
	    		psmt=conn.prepareStatement(sql);
	    		setSQLValue(psmt,5,prop);
	    	}
	    	if(prop.getDisplayStyle().equals("4")){
	    		sql="INSERT INTO WFL_DIS_ATTACH_VALUE(value_ID,DIS_ID,item_ID,attribute_ID,ATTR_value_date,status) "
	        			+"VALUES(?,?,?,?,?,?)";
	    		psmt=conn.prepareStatement(sql);
	    		setSQLValue(psmt,5,prop);
	    	}
	    	Debug.println(sql);
	    	
	    	psmt.setInt(1,Integer.parseInt(keyValue));
	    	psmt.setInt(2, Integer.parseInt(resId));
	        psmt.setInt(3,1);
	        psmt.setInt(4,prop.getPropertyId());
	        psmt.setString(6,"0");
	        int result = psmt.executeUpdate();
	        if(result!=1){
	        	throw new DBUpdateException("INSERT ExtraObject Failed,Result:"+result);
	        }
	    }catch(SQLException se){
	        throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql.toString());
	    }finally{
	        cleanUp(conn,null,psmt,null);
	    }
	}

	private void insertExtraObject_WFLWORK(int resType,String resId,PropertyModel[] props,String workType)
		throws DBUpdateException ,DBFinderException{
		
		for(int i=0;i<props.length;i++){
			insertExtraObject_WFLWORK(resType,resId,props[i],workType);
		}
		
	}
	
	/**
	 * Work rows have no item_ID column. The value goes to parameter 4 and workType to parameter 5.
	 */
	private void insertExtraObject_WFLWORK(int resType,String resId,PropertyModel prop,String workType)
	throws DBUpdateException ,DBFinderException{
	SequenceDAO sd=getSequenceDAO();
	String sql="";	
	Connection conn=null;
	PreparedStatement psmt=null;
	String keyValue="";
    try {
    	conn=getConnection();
    	keyValue=sd.getKeyValueBySequenceName("seq_wfl_dis_value_id");
    	if(prop.getDisplayStyle().equals("1")){
    		sql="INSERT INTO WFL_WORK_ATTACH_VALUE(value_ID,work_ID,attribute_ID,ATTR_value,work_type,status) "
    			+"VALUES(?,?,?,?,?,?)";
    		psmt=conn.prepareStatement(sql);
    		setSQLValue(psmt,4,prop);
    	}
    	if(prop.getDisplayStyle().equals("3")){
    		sql="INSERT INTO WFL_WORK_ATTACH_VALUE(value_ID,work_ID,attribute_ID,link_ID,work_type,status) "
        			+"VALUES(?,?,?,?,?,?)";
    		psmt=conn.prepareStatement(sql);
    		setSQLValue(psmt,4,prop);
    	}
    	if(prop.getDisplayStyle().equals("4")){
    		sql="INSERT INTO WFL_WORK_ATTACH_VALUE(value_ID,work_ID,attribute_ID,ATTR_value_date,work_type,status) "
        			+"VALUES(?,?,?,?,?,?)";
    		psmt=conn.prepareStatement(sql);
    		setSQLValue(psmt,4,prop);
    	}
    	Debug.println(sql);
    	
    	psmt.setInt(1,Integer.parseInt(keyValue));
    	psmt.setInt(2, Integer.parseInt(resId));
        psmt.setInt(3,prop.getPropertyId());
        psmt.setString(5,workType);
        psmt.setString(6,"0");
        int result = psmt.executeUpdate();
        if(result!=1){
        	throw new DBUpdateException("INSERT ExtraObject Failed,Result:"+result);
        }
    }catch(SQLException se){
        throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql.toString());
    }finally{
        cleanUp(conn,null,psmt,null);
    }
	}

	/**
	 * Builds SET from the filtered props and WHERE from pubProperties. For example, props A and B
	 * with keys ID=5 and VER=null give "UPDATE T SET A=?,B=? WHERE ID = ? AND VER is null ", bound
	 * as A, B, ID.
	 */
	private void updateObject(String table,HashMap pubProperties,PropertyModel[] props)
    	throws DBUpdateException	,DBFinderException{
	
		StringBuffer sql=new StringBuffer("UPDATE ");
		sql.append(table);
		sql.append(" SET ");
		int _fieldType=0;
		boolean bFirstField=true;
		for(int i=0;i<props.length;i++){
			_fieldType=props[i].getTableFieldType();
			//排除已加入的publicPropery
			if(pubProperties.containsKey(props[i].getTableFieldName())){
				continue;
			}
			//排除非简单性对象
			if((_fieldType<=0) ||(_fieldType>5)){
				continue;
			}
			
			// At least one property must pass the filters, or the SET clause is empty.
			if(!bFirstField){
				sql.append(",");
			}
			bFirstField=false;
			sql.append(props[i].getTableFieldName());
			sql.append("=?");
		}
		sql.append(" WHERE ");
		List keyProps=new ArrayList();
		Iterator iter=pubProperties.keySet().iterator();
		boolean bNext=iter.hasNext();
		String key=null;
		PropertyModel pym=null;
		while(bNext){
			key=(String)iter.next();
			pym=(PropertyModel)pubProperties.get(key);
			//字段名
			sql.append(key);
			//字段值
			Object oValue=pym.getPropertyValue();
			// A null key value becomes "is null" with no placeholder, matching how keyProps is
			// filled.
			if(oValue==null){
				sql.append(" is null ");
			}else{
				sql.append(" = ?");
				keyProps.add(pym);
			}
			bNext=iter.hasNext();
			if(bNext){
				sql.append(" AND ");
			}
		}	
		Debug.println(sql.toString());
		
        //设值
        Connection conn=null;
        PreparedStatement psmt=null;
        try {
            conn=getConnection();
            psmt=conn.prepareStatement(sql.toString());
            
            int index=1;
            // SET values are bound first, then key values, because that is their order in the
            // statement.
            for(int i=0;i<props.length;i++){
                _fieldType=props[i].getTableFieldType();
                //排除已加入的publicPropery
                if(pubProperties.containsKey(props[i].getTableFieldName())){
                    continue;
                }
                //排除非简单性对象
                if((_fieldType<=0) ||(_fieldType>5)){
                    continue;
                }
                //main按顺序加到了sql里，
                //只需按加入的顺序设值
                setSQLValue(psmt,index++,props[i]);
            }
            for(int i=0;i<keyProps.size();i++){
                setSQLValue(psmt,index++,(PropertyModel)keyProps.get(i));
            }
            
            int result = psmt.executeUpdate();
            // Exactly one row must change. Zero or several rows are both reported as errors.
            if(result!=1){
            	throw new DBUpdateException("UPDATE ERROR,Table:"+table+",Result:"+result);
            }
        }catch(SQLException se){
        	throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql.toString());
        }finally{
            cleanUp(conn,null,psmt,null);
        }
		
	}
	
	private void updateExtraObject(int resType,String resId,PropertyModel[] props)
    	throws DBUpdateException ,DBFinderException{
		
		for(int i=0;i<props.length;i++){
			updateExtraObject(resType,resId,props[i]);
		}
		
	}

	private void updateExtraObject(int resType,String resId,PropertyModel prop)
    	throws DBUpdateException ,DBFinderException{
		
		StringBuffer sql=new StringBuffer("UPDATE PUB_PROPERTY_APPEND SET property_value=? WHERE res_object_id = ?");
		sql.append(" AND res_type_id=?");
		sql.append(" AND property_id = ? ");
		Debug.println(sql.toString());
		
        //设值
        Connection conn=null;
        PreparedStatement psmt=null;
        try {
            conn=getConnection();
            psmt=conn.prepareStatement(sql.toString());
            
            //按sql中参数的顺序设值
            psmt.setObject(1,prop.getPropertyValue());
            psmt.setString(2,resId);
            psmt.setInt(3,resType);
            psmt.setInt(4,prop.getPropertyId());
            
            int result = psmt.executeUpdate();
            
            if(result!=1){
            	throw new DBUpdateException("UPDATE ExtraObject Failed,Result:"+result);
            }
        }catch(SQLException se){
        	throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql.toString());
        }finally{
            cleanUp(conn,null,psmt,null);
        }
	}
	
	private void updateExtraObject_WFL(int resType,String resId,PropertyModel[] props,String tablename)
	throws DBUpdateException ,DBFinderException{
		for(int i=0;i<props.length;i++){
			updateExtraObject_WFL(resType,resId,props[i],tablename);
		}
	}

	/**
	 * tablename must be one of the three names exactly, since equals is case-sensitive. It picks
	 * the id column placed in the WHERE clause.
	 */
	private void updateExtraObject_WFL(int resType,String resId,PropertyModel prop,String tablename)
		throws DBUpdateException , DBFinderException {
		String str = "";
		String linktable = "";
		String idstr = "";
		if (tablename.equals("WFL_REQ_ATTACH_VALUE")) {
			idstr = "REQ_ID";
			linktable = "WFL_REQ_ATTACH_LINK";
		}
		if (tablename.equals("WFL_DIS_ATTACH_VALUE")) {
			idstr = "DIS_ID";
			linktable = "WFL_DIS_ATTACH_LINK";
		}
		if (tablename.equals("WFL_WORK_ATTACH_VALUE")) {
			idstr = "work_ID";
			linktable = "WFL_WORK_ATTACH_LINK";
		}

		StringBuffer sql =new StringBuffer();
		Connection conn = null;
		PreparedStatement psmt = null;
		try {
			conn = getConnection();
			// The display style picks the column set by parameter 1, with the same mapping as the
			// inserts.
			if (prop.getDisplayStyle().equals("1")) {
				sql = new StringBuffer("UPDATE ").append(tablename).append(
						" SET ATTR_value=? WHERE ");
				sql.append(new StringBuffer().append(idstr).append(" = ?")
						.toString());
				sql.append(" AND attribute_ID = ? ");
				psmt = conn.prepareStatement(sql.toString());
				setSQLValue(psmt, 1, prop);
			}
			if (prop.getDisplayStyle().equals("3")) {
				sql = new StringBuffer("UPDATE ").append(tablename).append(
						" SET link_ID=? WHERE ");
				sql.append(new StringBuffer().append(idstr).append(" = ?")
						.toString());
				sql.append(" AND attribute_ID = ? ");
				psmt = conn.prepareStatement(sql.toString());
				setSQLValue(psmt, 1, prop);
			}
			if (prop.getDisplayStyle().equals("4")) {
				sql = new StringBuffer("UPDATE ").append(tablename).append(
						" SET ATTR_value_date=? WHERE ");
				sql.append(new StringBuffer().append(idstr).append(" = ?")
						.toString());
				sql.append(" AND attribute_ID = ? ");
				psmt = conn.prepareStatement(sql.toString());
				setSQLValue(psmt, 1, prop);
			}
			Debug.println(sql.toString());
			// resId must parse as an integer.
			psmt.setInt(2, Integer.parseInt(resId));
			psmt.setInt(3, prop.getPropertyId());
			int result = psmt.executeUpdate();
			if (result != 1) {
				throw new DBUpdateException("UPDATE ExtraObject Failed,Result:"
						+ result);
			}
		} catch (SQLException se) {
			throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql.toString());
		} finally {
			cleanUp(conn, null, psmt, null);
		}
	}
	
    /**
     * A logical delete: rows are flagged with DELETE_STATE '1' and stamped with the database time,
     * and never removed. The pk map must hold at least one entry, or the WHERE clause is empty.
     */
    private void deleteObject(String table, HashMap pk, boolean bAllowMultiple)
    throws DBUpdateException ,DBFinderException{
    	//逻辑删除：只置删除标志
    	StringBuffer sql=new StringBuffer("UPDATE ");
    	sql.append(table);
    	sql.append(" SET DELETE_STATE = '1', DELETE_TIME = SYSDATE ");
    	sql.append(" WHERE ");
    	//处理pk
    	List keyProps=new ArrayList();
    	Iterator iter=pk.keySet().iterator();
    	boolean bNext=iter.hasNext();
    	String key=null;
    	PropertyModel pym=null;
    	while(bNext){
    		key=(String)iter.next();
    		pym=(PropertyModel)pk.get(key);
    		//字段名
    		sql.append(key);
    		//字段值
    		Object oValue=pym.getPropertyValue();
    		// A null key value becomes "is null" and is not bound. Parameter indices follow
    		// keyProps only.
    		if(oValue==null){
    			sql.append(" is null ");
    		}else{
    			sql.append(" = ?");
    			keyProps.add(pym);
    		}
    		bNext=iter.hasNext();
    		if(bNext){
    			sql.append(" AND ");
    		}
    	}	
    	Debug.println(sql.toString());
    	//设值
    	Connection conn=null;
    	PreparedStatement psmt=null;
    	try {
    		conn=getConnection();
    		psmt=conn.prepareStatement(sql.toString());
    		for(int i=0;i<keyProps.size();i++){
    			setSQLValue(psmt,i+1,(PropertyModel)keyProps.get(i));
    		}
    		int result = psmt.executeUpdate();
    		// With bAllowMultiple true, zero or one changed row is accepted and more than one
    		// throws. With it false, exactly one row must change.
    		if((bAllowMultiple && result>1)||(!bAllowMultiple && result!=1)){
    			throw new DBUpdateException("DELETE ERROR,Table:"+table+",Result:"+result);
    		}
    	}catch(SQLException se){
    		throw new DAOSysException(se.getMessage() + MessageManagerImpl.getSystemResource().getMessage("common_message001") + sql.toString());
    	}finally{
    		cleanUp(conn,null,psmt,null);
    	}
    }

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

	
	/**
	 * 拼接SELECT、FROM、WHERE子句构造分页查询，按需统计记录数和求和，
	 * 然后逐行读取结果，并为需要进一步处理的属性取得编码。
	 */
	private DataListChunk queryObjectEfficiency(String keyValue,
			int nextFlag, PropertyModel property,
			Collection loadProperties, Collection dbRestables,
			HashMap displayProperties, ArrayList displayProperty,
			Collection sqlConditions, boolean hasToAppendRestypeCondition, boolean hasToDealWithPubProperty,
			String idValues, boolean isEqualToQueryState) throws DBFinderException {
		ResAliasModel resAlias = new ResAliasModel();
		ArrayList assistList = new ArrayList();
		// 用于保存那些需要特殊处理的字段，即在显示的过程中并不直接使
		// 用所保存的值，而是要进一步处理的字段
		Collection dealProperties = new ArrayList();
        Collection selectKeys=new ArrayList();
		ArrayList sumProperties;
		boolean hasToCountSum = false;
		boolean hasMoreResults = false;
		// 主键属性的取值，供公文属性处理使用
		Collection objectsToDeal = new ArrayList();
		StringBuffer selectclause = new StringBuffer("SELECT DISTINCT ");
		// 用于存储from子句的SQL片段的StringBuffer
		StringBuffer fromclause = new StringBuffer(" FROM ");
		// 用于存储where子句的SQL片段的StringBuffer
		StringBuffer whereclause = new StringBuffer(" WHERE ");
			
		String lastTableAlias = "";
		int repeat = 0;
		RestableModel multiRestable = null;
		// 遍历所有的resTable类来构造查询需要的from和where子句
		for (Iterator it = dbRestables.iterator(); it.hasNext();) {
			RestableModel table = (RestableModel) it.next();
			int resTypeID = table.getResTypeId();
            String tableName=table.getTableName();
            boolean multiLinkFlag  =   table.getHasMoreLink();
			String tableAlias = resAlias.getAliasName(resTypeID, tableName);
			
			// if the table is equal to PUB_PROPERTY_APPEND, ignore it
            // if the table isn't contained in displayProperties, ignore it too
            if (tableName.equalsIgnoreCase("PUB_PROPERTY_APPEND")||!displayProperties.containsKey(tableName))
            {
                continue;
            }
            AssistRestableModel assist = 
                        new AssistRestableModel(resTypeID, tableName);
            // 每张表只加入一次FROM子句
            if(! assistList.contains(assist)) {
                assistList.add(assist);
                fromclause.append(tableName);
                fromclause.append(" ");
                fromclause.append(tableAlias);
                fromclause.append(",");
                whereclause.append(tableAlias);
                whereclause.append(".");
                // 是否资源已删除标识
                whereclause.append("DELETE_STATE = '0' AND ");
                
            }
			
			String resTypeIDFlag = table.getHasRestypeField();
			// 如果要在where子句中加上用户的资源类型的ID
			if (resTypeIDFlag != null && resTypeIDFlag.equals("1")) {
				whereclause.append(new StringBuffer().append(tableAlias)
						.append(".RES_TYPE_ID = ").append(property.getResTypeId())
						.append(" AND ").toString());
			}
			
			// if there is no pre-field, build up the where clause with
			// all the conditions recorded in loadProperties
			if ((table.getPreField() == null) && (loadProperties!=null)) {
                for(Iterator loadPropertyIterator = loadProperties.iterator();
                        loadPropertyIterator.hasNext();){
                    PropertyModel loadPropery = (PropertyModel)loadPropertyIterator.next();
                    
                    whereclause.append(buildupSQLWhere(tableAlias, tableName,
                            property, loadPropery));
                }
        
			} else {
				/*
				 * Condition for multi-link relationship, e.g.
				 *  A<-> B <-> C <->D
				 * a multi-link table is joined together with the next table.
				 */
				if (multiLinkFlag && repeat!=0) {
				    //the remembered table joined with the current multi-link table.
                    whereclause.append(buildupMultiSQLWhere(resAlias,multiRestable,table,property));
                    repeat  =   0;
                //the remembered table and the current table.
                } else if (repeat != 0) {
					whereclause.append(buildupSQLWhere(lastTableAlias,
									resAlias, multiRestable, property));
                    whereclause.append(buildupSQLWhere(tableAlias, resAlias,
                            table, property));
					repeat  =   0;

				//remember the table to join it with the next one.
                } else if(multiLinkFlag && it.hasNext()) {
                    repeat  =   1;
                    lastTableAlias  =   tableAlias;
                    multiRestable      =   table;
				} else {
                    //buildup sql where for join condition.
					whereclause.append(buildupSQLWhere(tableAlias, resAlias,
							table, property));
                }
			}
		}
		
		// Condition on SQLCondition
		// 循环遍历在调用该方法之前构造的WHERE子句中指定的条件
		if (sqlConditions != null) {
			for (Iterator it = sqlConditions.iterator(); it.hasNext();) {
				ConditionModel condition = (ConditionModel) it.next();
				if (condition != null && condition.getIsWhere()) {
						// 将得到的条件利用buildupSQLWhere()汇集在一起，condition前添加(和)实现返回结果不同逻辑顺序的查询
						whereclause.append("(");
						whereclause.append(buildupSQLWhere(resAlias, condition,
								assistList));
						whereclause.append(") AND ");
				}
			}
		}
		
		/*
		 * Account sql relevant propertis
		 */
		for (int i = 0; i < displayProperty.size(); i++) {
			PropertyModel tempProperty = (PropertyModel) displayProperty.get(i);
			String displayStyle = tempProperty.getDisplayStyle();
		    // 'd'类型的属性不从数据库中读取
			if (!displayStyle.equals("d")) {
				selectclause.append(resAlias.getAliasName(tempProperty
						.getResTypeId(), tempProperty.getTableName()));
				selectclause.append(".");
				selectclause.append(tempProperty.getQueryField());

				selectclause
						.append(new StringBuffer().append(" as alias").append(i)
								.toString());
				selectclause.append(",");
			}
            // 需要进一步取得编码的属性
			if ((hasToAppendRestypeCondition) && (displayStyle.equals("3") || displayStyle.equals("5")|| displayStyle.equals("d")))
				dealProperties.add(new Integer(tempProperty.getPropertyId()));
		}
		
		Debug.println(new StringBuffer().append("select:").append(
				selectclause.toString()).toString());
		Debug.println(new StringBuffer().append("from:").append(
				fromclause.toString()).toString());
		Debug.println(new StringBuffer().append("where:").append(
				whereclause.toString()).toString());

		String sql1 = selectclause.substring(0, selectclause.length() - 1);
		String sql2 = fromclause.substring(0, fromclause.length() - 1);
		String sql3 = "";

		boolean needDeal = false;
		if (idValues != null && !idValues.trim().equals("")) {
			needDeal = true;
		}

        if(needDeal){
			whereclause.append(resAlias.getAliasName(property.getResTypeId(), property.getQueryTable()));
			whereclause.append(".");
			whereclause.append(property.getQueryField());
			whereclause.append(new StringBuffer().append(" in (").append(idValues).append(" ) AND ").toString());
			sql3 = whereclause.substring(0, whereclause.length() - 4);
		} else {
		     if (whereclause.length() > 7)
					sql3 = whereclause.substring(0, whereclause.length() - 4);
		}
		
		// 如果keyValue是-1,那么计算出基于whereclause中的WHERE子句条件count的值
		int objectCount = 0;
		if (keyValue != null && keyValue.equals("-1")) {
				StringBuffer sqlclause = new StringBuffer(sql1);
				sqlclause.append(sql2);
    			sqlclause.append(whereclause.toString());
				String temp = sqlclause.toString();
				String executeSQL = temp
						.substring(0, temp.length() - 4);
				String aliasField = resAlias.getAliasName(property.getResTypeId(), property.getQueryTable());
				objectCount = calculateObjectCount(
						new StringBuffer().append(aliasField).append(".")
								.append(property.getQueryField()).toString(), executeSQL);
				keyValue = "0";
		} else if (keyValue != null && keyValue.equals("-2")) {
			keyValue = "0";
			hasToCountSum = true;
		} else if (keyValue != null && keyValue.equals("-3")) {
			keyValue = "0";
			hasToCountSum = true;
			StringBuffer sqlclause = new StringBuffer(sql1);
			sqlclause.append(sql2);
			sqlclause.append(whereclause.toString());
			String temp = sqlclause.toString();
			String executeSQL = temp
					.substring(0, temp.length() - 4);
			String aliasField = resAlias.getAliasName(property.getResTypeId(), property.getQueryTable());
			objectCount = calculateObjectCount(
					new StringBuffer().append(aliasField).append(".")
							.append(property.getQueryField()).toString(), executeSQL);
		}

		sumProperties = new ArrayList();

		if (hasToCountSum) {
			ArrayList sumFields = (ArrayList)(getPropertyDAO().findPropertysByRestypeAndKey(property
							.getResTypeId(), "f"));
			if (sumFields.size() > 0) {
				StringBuffer sumsqlclause = new StringBuffer("SELECT ");
				for (Iterator it = sumFields.iterator(); it.hasNext();) {
					int tempLevel = 0;
					PropertyModel tempP = (PropertyModel) it.next();
					String mainTableAlias = resAlias.getAliasName(
							tempP.getResTypeId(), tempP.getTableName());
					sumsqlclause.append("sum(");
					sumsqlclause.append(mainTableAlias);
					sumsqlclause.append(".");
					sumsqlclause.append(tempP.getTableFieldName());
					sumsqlclause.append(")");
					sumsqlclause.append(new StringBuffer().append(" sum")
							.append(tempLevel).toString());
					sumsqlclause.append(",");
					tempLevel++;
				}
				sumsqlclause
						.delete(sumsqlclause.length() - 1, sumsqlclause.length());

				sumsqlclause.append(sql2);
				sumsqlclause.append(sql3);

				Debug
						.println(new StringBuffer().append("sum sql:").append(
								sumsqlclause.toString()).toString());
				sumProperties = getLenthSum(sumsqlclause.toString(),
						sumFields);
			}

		}

		int limit = 1000;

		int offsetrows=0; 
		if (nextFlag >= 0) {
			limit=nextFlag==0?100:Math.min(nextFlag, 1000);
			if (isEqualToQueryState)
				whereclause.append(new StringBuffer().append(" ROWNUM <= ").append(limit+1).toString());
			else
				whereclause.append(new StringBuffer().append(" ROWNUM <=").append(limit + 1).toString());
		} else if (nextFlag < 0) {
			offsetrows=1;
		}
		
		sql3 = whereclause.toString();

		
		Debug.println(new StringBuffer().append("where:").append(sql3).toString());
		
		StringBuffer sqlclause = new StringBuffer(sql1);

		sqlclause.append(sql2);//from

		sqlclause.append(sql3);//where

		sqlclause.append(" ORDER BY ");// order by mainproperty querytable
		String temp = resAlias.getAliasName(property.getResTypeId(), property.getQueryTable());
		sqlclause.append(temp);
		sqlclause.append(".");
		sqlclause.append(property.getQueryField());
		if (isEqualToQueryState)
			sqlclause.append(" ASC ");
		else
			sqlclause.append(" DESC ");

		ArrayList objectList = new ArrayList();

		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultset = null;

		int whereIndex=sqlclause.toString().indexOf("WHERE");
		
		// 从keyValue之后开始取记录：插在WHERE之后
		if (keyValue != null && !keyValue.trim().equals("") && !keyValue.equals("0")) {
			StringBuffer tempSB = new StringBuffer();
			tempSB.append(temp);
			tempSB.append(".");
			tempSB.append(property.getQueryField());
			if (isEqualToQueryState) {
				tempSB.append(" > ");
			} else {
				tempSB.append(" < ");
			}
			buildSQLKeyValue(tempSB, property.getTableFieldType(), keyValue);
			tempSB.append(" AND ");
			sqlclause.insert(whereIndex + 6, tempSB.toString());
		}
		
		if (!isEqualToQueryState) {
			sqlclause.insert(0, "SELECT * FROM ( ");
			sqlclause.append(" ) ");
		}
		
		PropertyModel typeIndexp       =   propertyDAO.findPropertyByRestypeAndDisplay(property.getResTypeId(), "2");		
		sqlclause.insert(0, "SELECT * FROM (");		
		sqlclause.append(" )  ");
		sqlclause.append("  ORDER BY ");
		StringBuffer orderbyclause  =   new StringBuffer("");
		if (sqlConditions!=null)
		{
		  for (Iterator it = sqlConditions.iterator();it.hasNext();)
		  {
              ConditionModel condition    =   (ConditionModel)it.next();
              if (condition!=null && condition.getIsOrder()) 
              {
                   orderbyclause.append(buildupSQLOrder(resAlias, condition, assistList));
                   orderbyclause.append(" , ");
              }
          }
		}
        String temporderbyclause  =   orderbyclause.toString().toLowerCase();
        if (!temporderbyclause.equals(""))
        {
            String sql231=  sql1.toLowerCase();
            temporderbyclause   =   convertOrderToAliasName(sql231,temporderbyclause);
            sqlclause.append(temporderbyclause);//order by

        }
        temporderbyclause   =   getFieldAliasName(sql1.toLowerCase(),typeIndexp.getQueryField().toLowerCase());
        sqlclause.append(temporderbyclause);
	
		Debug.println(new StringBuffer().append("final SQL:").append(sqlclause.toString()).toString());

		try {
			connection = getConnection();
			statement = connection.prepareStatement(sqlclause.toString());
			resultset = statement.executeQuery();
			PropertyModel proerptyattr = null;
			PropertyModel tempProperty = null;
            Object[] dealPropertyList=dealProperties.toArray();
            HashMap[] arrayCodeCache=new HashMap[dealPropertyList.length];
            boolean isFirst=true;
            HashMap cachePropertyList=new HashMap();
            String keyFieldMax="0";
            String keyFieldMin="999999999999999999999999";
            int keyFieldFlagIndex=0;
			int tempNumber = 0;
			
            boolean  isKeyFieldLagerThanMax=false;
			while (resultset.next()) {
				HashMap propertyList = new HashMap();
				ArrayList tempList = new ArrayList();
				int j = 1;
				for (int i = 0; i < displayProperty.size(); i++) {					
					tempProperty = (PropertyModel) displayProperty.get(i);
                    Object o=null;
					if (tempProperty.getDisplayStyle().equals("d")) {
                        o = property.getPropertyValue();
                        tempProperty.setKeyFieldFlag((int) tempProperty.getMinValue()==0?
                                property.getPropertyValue().toString():(((PropertyModel) propertyList.get(new Integer((int)tempProperty.getMinValue())))!=null?((PropertyModel) propertyList.get(new Integer((int)tempProperty.getMinValue()))).getPropertyValue().toString():property.getPropertyValue().toString()));
					} else {
						o = resultset.getObject(j++);
					}
                    PropertyModel tempProperty1=tempProperty.copy();
                    tempProperty1.setPropertyValue(o);
					if (tempProperty.getPropertyId() == property.getPropertyId()) {
                        objectsToDeal.add(tempProperty1);
						property.setPropertyValue(o);
						if (isEqualToQueryState && keyFieldMax.compareToIgnoreCase(o.toString())<0) 
						{
						    isKeyFieldLagerThanMax   =   true;
							keyFieldMax  =   o.toString();
						}
						else if (!isEqualToQueryState && keyFieldMin.compareToIgnoreCase(o.toString())>0) 
                        {
                            isKeyFieldLagerThanMax   =   true;
                            keyFieldMin  =   o.toString();
                        }
					}
						
					propertyList.put(new Integer(tempProperty1.getPropertyId()), tempProperty1);
					tempList.add(tempProperty1);
				}
				// 将公文属性、人属性添加到分项树中
				if (displayProperties.containsKey("PUB_PROPERTY_APPEND")) {
	                    for (Iterator tempIt = ((Collection)displayProperties.get("PUB_PROPERTY_APPEND")).iterator(); tempIt.hasNext(); ) {
					        tempProperty = (PropertyModel) tempIt.next();
                            tempList.add(queryExtraObject(property, tempProperty));
                            propertyList.put(new Integer(tempProperty.getPropertyId()), queryExtraObject(property, tempProperty));
				        }
				    }
				objectList.add(tempList);
                if(isKeyFieldLagerThanMax)
                {
                    isKeyFieldLagerThanMax    =   false;
                    keyFieldFlagIndex=tempNumber;
                }
                if (isFirst)
                {
                    isFirst=false;
                    for (int counter=0;counter<dealPropertyList.length;counter++)
                    {
                        PropertyModel tempProperty33=(PropertyModel)propertyList.get((Integer)dealPropertyList[counter]);
                        String objCode  =   null;
                        if (tempProperty33.getPropertyValue()!=null)
                        {
                            objCode=tempProperty33.getPropertyValue().toString();    
                        }
                        arrayCodeCache[counter]=getAllPropertyCode(tempProperty33,objCode,propertyList, cachePropertyList);
                    }
                }
                for (int counter=0;counter<dealPropertyList.length;counter++)
                {
                 
                    PropertyModel tempProperty33=(PropertyModel)propertyList.get((Integer)dealPropertyList[counter]);
                    String objCode  =   null;
                    String code=null;
                    String propertyCode=null;
                    // 如果这个带处理字段不为空，才可以进入下面的处理体，toString还是不安全的
                    if (tempProperty33.getPropertyValue()!=null)
                    {
                        if (tempProperty33.getDisplayStyle().equals("d"))
                        {
                            objCode=String.valueOf(tempProperty33.getPropertyId());
                            code=tempProperty33.getPropertyValue().toString();
                            HashMap tempAP=    arrayCodeCache[counter];
                            Object obj=tempAP.get(objCode);                           
                            if (obj!=null)
                                propertyCode=obj.toString();  
                            if (propertyCode==null)
                            {       
                                propertyCode=getPropertyCode(tempProperty33,code,propertyList, cachePropertyList);
                                tempAP.put(code, propertyCode);
                            }  
                        }
                        else
                        {
                            objCode=tempProperty33.getPropertyValue().toString();
                            HashMap tempAP=   arrayCodeCache[counter];
                            Object obj=tempAP.get(objCode);
                            if (obj!=null)
                                propertyCode=obj.toString(); 
                            if (propertyCode==null)
                            {       
                                propertyCode=getPropertyCode(tempProperty33,objCode,propertyList, cachePropertyList);
                                tempAP.put(objCode, propertyCode);
                            }   
                        }
                                            
                    }
                    tempProperty33.setPropertyCode(propertyCode);

                }
				tempNumber++;
			}

			if (tempNumber > limit) {
				hasMoreResults = true;
				objectList.remove(keyFieldFlagIndex);
			}
		} catch (SQLException sqlexception) {
			throw new DAOSysException(new StringBuffer().append(
					sqlexception.getMessage()).append(
					MessageManagerImpl.getSystemResource().getMessage("common_message001")).append(
					sqlclause.toString()).toString());
		} finally {
			cleanUp(connection, null, statement, resultset);
		}
		if (hasToDealWithPubProperty) {
			dealWithPubProperty(property,objectsToDeal, objectList);
		}

		return new DataListChunk(objectCount, objectList, 0, hasMoreResults,
				sumProperties, hasToCountSum);
	}

	/**
	 * 执行给定的SQL，把每条记录转换为属性列表，并为需要进一步处理的属性取得编码
	 */
	private DataListChunk executeQueryObject(String sql, int limit,
			PropertyModel property, HashMap restypesMap,
			Collection attributeList, ArrayList reordObjectFlag,
			boolean hasToDealWithPubProperty, boolean isEqualToQueryState)
			throws DBFinderException {
		boolean isMoreResults = false;// 是否表示还有更多记录
		// 主键属性的取值，供公文属性处理使用
		Collection objectsToDeal = new ArrayList();
		ArrayList objectList = new ArrayList();// 用于存储最后要返回的列表数据
		// 已读取的记录数
		int tempCount = 0;
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultset = null;
		try {
			connection = getConnection();
			statement = connection.prepareStatement(sql);
			resultset = statement.executeQuery();
			PropertyModel proerptyattr = null;
			PropertyModel tempProperty = null;
            Object[] dealPropertyList=attributeList.toArray();
            HashMap[] arrayCodeCache=new HashMap[dealPropertyList.length];
            int keyFieldFlagIndex=0;
            boolean isKeyFieldLagerThanMax=false;
            boolean isFirst=true;
            HashMap cachePropertyList=new HashMap();
            String keyFieldMax="0";
            String keyFieldMin="999999999999999999999999";
			while (resultset.next()) {
				HashMap propertyList = new HashMap();
				ArrayList tempList = new ArrayList();
				for (int i = 0; i < reordObjectFlag.size(); i++) {
					tempProperty = (PropertyModel) reordObjectFlag.get(i);

					Object o = null;
					o = resultset.getObject(i + 1);

					PropertyModel tempProperty1=tempProperty.copy();
					tempProperty1.setPropertyValue(o);

					if (tempProperty.getPropertyId() ==  property.getPropertyId()) {
                        objectsToDeal.add(tempProperty1);
						property.setPropertyValue(o);
						if (isEqualToQueryState && keyFieldMax.compareToIgnoreCase(o.toString())<0) 
                        {
                            isKeyFieldLagerThanMax   =   true;
                            keyFieldMax  =   o.toString();
                        }
                        else if (!isEqualToQueryState && keyFieldMin.compareToIgnoreCase(o.toString())>0) 
                        {
                            isKeyFieldLagerThanMax   =   true;
                            keyFieldMin  =   o.toString();
                        }
					}

					propertyList.put(new Integer(tempProperty1.getPropertyId()), tempProperty1);
					tempList.add(tempProperty1);
				}
				// 将公文属性、人属性添加到分项树中
				if (restypesMap.containsKey("PUB_PROPERTY_APPEND")) {

	                    for (Iterator tempIt = ((Collection)restypesMap.get("PUB_PROPERTY_APPEND")).iterator(); tempIt.hasNext(); ) {
                        tempProperty = (PropertyModel) tempIt.next();
                        tempList.add(queryExtraObject(property, tempProperty));
                        propertyList.put(new Integer(tempProperty.getPropertyId()), queryExtraObject(property, tempProperty));
                    }
                }
				objectList.add(tempList);
                if(isKeyFieldLagerThanMax)
                {
                    isKeyFieldLagerThanMax    =   false;
                    keyFieldFlagIndex=tempCount;
                }
                if (isFirst)
                {
                    isFirst=false;
                    for (int counter=0;counter<dealPropertyList.length;counter++)
                    {
                        PropertyModel tempProperty33=(PropertyModel)propertyList.get((Integer)dealPropertyList[counter]);
                        String objCode  =   null;
                        if (tempProperty33.getPropertyValue()!=null)
                        {
                            objCode=tempProperty33.getPropertyValue().toString();    
                        }
                        arrayCodeCache[counter]=getAllPropertyCode(tempProperty33,objCode,propertyList, cachePropertyList);
                    }
                }
                for (int counter=0;counter<dealPropertyList.length;counter++)
                {
                 
                    PropertyModel tempProperty33=(PropertyModel)propertyList.get((Integer)dealPropertyList[counter]);
                    String objCode  =   null;
                    String code=null;
                    // 如果这个带处理字段不为空，才可以进入下面的处理体，toString还是不安全的
                    if (tempProperty33.getPropertyValue()!=null)
                    {
                        objCode=tempProperty33.getPropertyValue().toString();
                        HashMap tempAP=   arrayCodeCache[counter];
                        Object obj=tempAP.get(objCode);
                        if (obj!=null)
                            code=obj.toString(); 
                        if (code==null)
                        {       
                            code=getPropertyCode(tempProperty33,objCode,propertyList, cachePropertyList);
                            tempAP.put(objCode, code);
                        }   
                                            
                    }
                    tempProperty33.setPropertyCode(code);

                }
				
				tempCount++;

			}
			if (tempCount > limit) {
				isMoreResults = true;
				objectList.remove(keyFieldFlagIndex);
			}
		} catch (SQLException sqlexception) {
			throw new DAOSysException(new StringBuffer().append(sqlexception.getMessage()).append(
					MessageManagerImpl.getSystemResource().getMessage("common_message001")).append(
					sql).toString());
		} finally {
			cleanUp(connection, null, statement, resultset);

		}
		if (hasToDealWithPubProperty)
			dealWithPubProperty(property,objectsToDeal, objectList);

		return new DataListChunk(0, objectList, 0, isMoreResults);
			
	}

	/*
	 * 公文信息返回
	 */
	private void dealWithPubProperty(PropertyModel property,Collection resmasterTable, Collection certainProperty) {
		try {
			HashMap resList = new PubDisplayInterface().getDisplayObject(property.getResTypeId(), resmasterTable);
			if (resList == null)
				return;
			for (Iterator i = certainProperty.iterator(); i.hasNext();) {
				Collection tempProperty = (Collection) i.next();
				boolean isGet = false;
                int tempID=property.getPropertyId();
				for (Iterator tempIt = tempProperty.iterator(); tempIt.hasNext() && (!isGet);) {
					PropertyModel p = (PropertyModel) tempIt.next();
					if (p.getPropertyId()==tempID) {
						isGet = true;
						tempProperty.addAll((Collection) resList.get(p.getPropertyValue().toString()));
					}
				}
			}
		} catch (Exception e) {

		}
	}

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
					data = queryObjectWithResTypeSql(dllMethod.getQuerySql(),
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
				DropitemModel rs = rescompDAODB.getComboBoxItems(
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
					data = queryObjectWithResTypeSql(dllMethod.getQuerySql(),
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
				extraProperty = extraProperty.copy();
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
			String alias = resAlias.getAliasName(restypeid, tablename);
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
					sb.append(tmp.substring(0, startIndex)).append(alias);
					sb.append(tmp.substring(startIndex + tablename.length(),
							tmp.length()));
					tmp = sb.toString();
				}
			}
		}

		return tmp;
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
                sql.append(new BigDecimal(key.trim()).toString());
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

	/*
	   * Builds the query SQL for the resource type at the end of the relation path,
	   * joining the relation tables met along the path.
	   */
	public QuerySQLModel getQuerySQL(int authorityId, ResrelationPath rpath, int queryType, String clause, ResAliasModel resalias)
		throws DBFinderException {

		try	{
			Debug.println("-------query object : starting-----------");

			DefaultMutableTreeNode rootNode = rpath.getResrelationPath();

			int resTypeId = rpath.getLastResrelationPath().getResTypeId();

			PropertyModel propertyKey; // the key property of res instance
			PropertyDAO pdao = getPropertyDAO();
			propertyKey = pdao.findPropertyByRestypeAndKey(resTypeId, "1");

			// the properties that should be shown (in the result of queryobject)
			ArrayList properties = new ArrayList();

			// properties grouped by table
			HashMap propertyTableMap = splitPropertiesByTableAndRestype(resTypeId, queryType, properties);

			ArrayList queryProperties = new ArrayList(); // caution: query properties and properties belong to 2 different collections
			// the tables used to make the query condition
			ArrayList restables = new ArrayList();
			ArrayList conditions = new ArrayList();
			PropertyModel fromProperty = null;

			String beforeRelatedField = null;
			String preTable = null;
			PropertyModel queryProperty = null;

			ArrayList arrayList = null;
			String where = null;


			// if there is no node in this path
			if (rootNode.isLeaf()) {
				restables = findRestableByRestype(authorityId, "ASC");

				ResrelationPathModel rpathModel = (ResrelationPathModel)rootNode.getUserObject();

				int toResTypeId = rpathModel.getResTypeId();

				String conditionWhere = rpathModel.getWhere();
				if (conditionWhere != null && !conditionWhere.equals("")) {
					conditions.add(new ConditionModel(toResTypeId, conditionWhere));
				}

				//setProps
				propertyKey.setPropertyValue("?");
				queryProperties.add(propertyKey);
			}
			else {
				DefaultMutableTreeNode tempNode = rootNode;
				String relatedTable;
				do {
					//get the first child node
					tempNode = (DefaultMutableTreeNode) tempNode.getFirstChild();

					ResrelationPathModel rpathModel = (ResrelationPathModel) tempNode.getUserObject();

					int toResTypeId = rpathModel.getResTypeId();

					String conditionWhere = rpathModel.getWhere();
					if (conditionWhere != null && !conditionWhere.equals("")) {
						conditions.add(new ConditionModel(toResTypeId, conditionWhere));
					}

					//get the resource relationship between 2 res class
					ResrelationModel rmodel = buildupResrelation(authorityId, toResTypeId);
					relatedTable = rmodel.getRelatedTable();
					String beforeField = rmodel.getARelatedField();
					String afterField = rmodel.getZRelatedField();
					String fromEntityTypeField = rmodel.getARestypeField();
					String toEntityTypeField = rmodel.getZRestypeField();

					if (relatedTable == null || beforeField == null ||
						afterField == null) {
						throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("system_message036"));
					}

					if (beforeRelatedField != null) {
						//表是关系表
						restables.add(new RestableModel(0, toResTypeId, relatedTable, 0, beforeRelatedField, beforeField, authorityId, preTable, "0"));
					}
					else {
						//表是查询表
						restables.add(new RestableModel(0, toResTypeId, relatedTable, 0, null, null));
						// 查询表(最开头的表): 出发节点的条件为 关键属性 = ?
						fromProperty = pdao.findPropertyByRestypeAndKey(authorityId, "1");
						fromProperty.setQueryField(beforeField);
						fromProperty.setPropertyValue("?");
						queryProperties.add(fromProperty);
					}


					//--------------------------------------------------
					beforeRelatedField = afterField;
					preTable = relatedTable;
					StringBuffer relatedAfter = new StringBuffer("(");
					if (fromEntityTypeField != null) {
						relatedAfter.append(new StringBuffer().append(fromEntityTypeField).append("=").append(authorityId).toString());
					}
					else {
						relatedAfter.append("?");
					}
					relatedAfter.append(")");

					beforeRelatedField += relatedAfter.toString();

					StringBuffer resTypeBegin = new StringBuffer("(");
					if (toEntityTypeField != null) {
						resTypeBegin.append(new StringBuffer().append(toEntityTypeField).append("=").append(toResTypeId).toString());
					}
					else {
						resTypeBegin.append("?");
					}
					resTypeBegin.append(")");

					beforeRelatedField += resTypeBegin.toString();
					//--------------------------------------------------
					authorityId = toResTypeId;

					//如果properties的HashMap不存在包含中间表的properties则加入一个空的链表
					if (!propertyTableMap.containsKey(relatedTable)) {
						propertyTableMap.put(relatedTable, new ArrayList());
					}
				}
				while (tempNode.getChildCount() > 0);

				//final table(the last node of the path)
				arrayList = findRestableByRestype(resTypeId, "ASC");
				RestableModel tempTable = (RestableModel) arrayList.remove(0);

				if (!tempTable.getTableName().equalsIgnoreCase(relatedTable)) {
					// join the final table to the last relation table
					tempTable.setPreField(beforeRelatedField);
					tempTable.setCurField(propertyKey.getQueryField());
					tempTable.setPreTableName(relatedTable);
					arrayList.add(0, tempTable);
				}
				else if (tempTable.getHasRestypeField() != null && tempTable.getHasRestypeField().equals("1")) {
					//the common table,and has restypeid field, set it's restypeid correct
					Iterator restableIterator = restables.iterator();
					RestableModel rres;
					while (restableIterator.hasNext()) {
						rres = (RestableModel) restableIterator.next();
						if (rres.getResTypeId() == tempTable.getResTypeId() && rres.getTableName().equals(tempTable.getTableName())) {
							rres.setHasRestypeField("1");
							break;
						}
					}
				}
				restables.addAll(arrayList);

			}//else

			// queryType 0 and 4 query with values, 1 and 5 without; 2 is not supported
			switch (queryType) {
				case 0:
				case 4:
					return getQuerySQL(propertyKey, queryProperties, restables, propertyTableMap,
									   properties, conditions, true, clause, resalias);
				case 1:
				case 5:
					return getQuerySQL(propertyKey, queryProperties, restables, propertyTableMap,
									   properties, conditions, false, clause, resalias);
				case 2:
					throw new DBFinderException(SysConstant.OPTIONEXCEPTION);
				default:
					throw new DBFinderException(SysConstant.OPTIONERROR);
			}
		}
		finally {
			Debug.println("-------query object : stopped-----------");
		}
	}

	/*
	   * Same as getQuerySQL, but a missing delete state counts as not deleted.
	   */
	public QuerySQLModel getQuerySQLEX(int authorityId, ResrelationPath rpath, int queryType, String clause, ResAliasModel resalias)
		throws DBFinderException {

		try	{
			Debug.println("-------query object : starting-----------");

			DefaultMutableTreeNode rootNode = rpath.getResrelationPath();

			int resTypeId = rpath.getLastResrelationPath().getResTypeId();

			PropertyModel propertyKey; // the key property of res instance
			PropertyDAO pdao = getPropertyDAO();
			propertyKey = pdao.findPropertyByRestypeAndKey(resTypeId, "1");

			// the properties that should be shown (in the result of queryobject)
			ArrayList properties = new ArrayList();

			// properties grouped by table
			HashMap propertyTableMap = splitPropertiesByTableAndRestype(resTypeId, queryType, properties);

			ArrayList queryProperties = new ArrayList(); // caution: query properties and properties belong to 2 different collections
			// the tables used to make the query condition
			ArrayList restables = new ArrayList();
			ArrayList conditions = new ArrayList();
			PropertyModel fromProperty = null;

			String beforeRelatedField = null;
			String preTable = null;
			PropertyModel queryProperty = null;

			ArrayList arrayList = null;
			String where = null;


			// if there is no node in this path
			if (rootNode.isLeaf()) {
				restables = findRestableByRestype(authorityId, "ASC");

				ResrelationPathModel rpathModel = (ResrelationPathModel)rootNode.getUserObject();

				int toResTypeId = rpathModel.getResTypeId();

				String conditionWhere = rpathModel.getWhere();
				if (conditionWhere != null && !conditionWhere.equals("")) {
					conditions.add(new ConditionModel(toResTypeId, conditionWhere));
				}

				//setProps
				propertyKey.setPropertyValue("?");
				queryProperties.add(propertyKey);
			}
			else {
				DefaultMutableTreeNode tempNode = rootNode;
				String relatedTable;
				do {
					//get the first child node
					tempNode = (DefaultMutableTreeNode) tempNode.getFirstChild();

					ResrelationPathModel rpathModel = (ResrelationPathModel) tempNode.getUserObject();

					int toResTypeId = rpathModel.getResTypeId();

					String conditionWhere = rpathModel.getWhere();
					if (conditionWhere != null && !conditionWhere.equals("")) {
						conditions.add(new ConditionModel(toResTypeId, conditionWhere));
					}

					//get the resource relationship between 2 res class
					ResrelationModel rmodel = buildupResrelation(authorityId, toResTypeId);
					relatedTable = rmodel.getRelatedTable();
					String beforeField = rmodel.getARelatedField();
					String afterField = rmodel.getZRelatedField();
					String fromEntityTypeField = rmodel.getARestypeField();
					String toEntityTypeField = rmodel.getZRestypeField();

					if (relatedTable == null || beforeField == null ||
						afterField == null) {
						throw new DBFinderException(MessageManagerImpl.getSystemResource().getMessage("system_message036"));
					}

					if (beforeRelatedField != null) {
						//表是关系表
						restables.add(new RestableModel(0, toResTypeId, relatedTable, 0, beforeRelatedField, beforeField, authorityId, preTable, "0"));
					}
					else {
						//表是查询表
						restables.add(new RestableModel(0, toResTypeId, relatedTable, 0, null, null));
						// 查询表(最开头的表): 出发节点的条件为 关键属性 = ?
						fromProperty = pdao.findPropertyByRestypeAndKey(authorityId, "1");
						fromProperty.setQueryField(beforeField);
						fromProperty.setPropertyValue("?");
						queryProperties.add(fromProperty);
					}


					//--------------------------------------------------
					beforeRelatedField = afterField;
					preTable = relatedTable;
					StringBuffer relatedAfter = new StringBuffer("(");
					if (fromEntityTypeField != null) {
						relatedAfter.append(new StringBuffer().append(fromEntityTypeField).append("=").append(authorityId).toString());
					}
					else {
						relatedAfter.append("?");
					}
					relatedAfter.append(")");

					beforeRelatedField += relatedAfter.toString();

					StringBuffer resTypeBegin = new StringBuffer("(");
					if (toEntityTypeField != null) {
						resTypeBegin.append(new StringBuffer().append(toEntityTypeField).append("=").append(toResTypeId).toString());
					}
					else {
						resTypeBegin.append("?");
					}
					resTypeBegin.append(")");

					beforeRelatedField += resTypeBegin.toString();
					//--------------------------------------------------
					authorityId = toResTypeId;

					//如果properties的HashMap不存在包含中间表的properties则加入一个空的链表
					if (!propertyTableMap.containsKey(relatedTable)) {
						propertyTableMap.put(relatedTable, new ArrayList());
					}
				}
				while (tempNode.getChildCount() > 0);

				//final table(the last node of the path)
				arrayList = findRestableByRestype(resTypeId, "ASC");
				RestableModel tempTable = (RestableModel) arrayList.remove(0);

				if (!tempTable.getTableName().equalsIgnoreCase(relatedTable)) {
					// join the final table to the last relation table
					tempTable.setPreField(beforeRelatedField);
					tempTable.setCurField(propertyKey.getQueryField());
					tempTable.setPreTableName(relatedTable);
					arrayList.add(0, tempTable);
				}
				else if (tempTable.getHasRestypeField() != null && tempTable.getHasRestypeField().equals("1")) {
					//the common table,and has restypeid field, set it's restypeid correct
					Iterator restableIterator = restables.iterator();
					RestableModel rres;
					while (restableIterator.hasNext()) {
						rres = (RestableModel) restableIterator.next();
						if (rres.getResTypeId() == tempTable.getResTypeId() && rres.getTableName().equals(tempTable.getTableName())) {
							rres.setHasRestypeField("1");
							break;
						}
					}
				}
				restables.addAll(arrayList);

			}//else

			// queryType 0 and 4 query with values, 1 and 5 without; 2 is not supported
			switch (queryType) {
				case 0:
				case 4:
					return getQuerySQLEX(propertyKey, queryProperties, restables, propertyTableMap,
									   properties, conditions, true, clause, resalias);
				case 1:
				case 5:
					return getQuerySQLEX(propertyKey, queryProperties, restables, propertyTableMap,
									   properties, conditions, false, clause, resalias);
				case 2:
					throw new DBFinderException(SysConstant.OPTIONEXCEPTION);
				default:
					throw new DBFinderException(SysConstant.OPTIONERROR);
			}
		}
		finally {
			Debug.println("-------query object : stopped-----------");
		}
	}




	// builds the query without an "in" filter on the key field
	private QuerySQLModel getQuerySQL(PropertyModel propertyKey, Collection queryProperties,
									  Collection restables, HashMap propertyTableMap, ArrayList properties, Collection conditions,
									  boolean queryValuesFlag, String clause, ResAliasModel resalias) throws DBFinderException {
		return getQuerySQL(propertyKey, queryProperties, restables, propertyTableMap, properties, conditions, queryValuesFlag, null, clause, resalias);
	}


	// builds the query without an "in" filter on the key field
	private QuerySQLModel getQuerySQLEX(PropertyModel propertyKey, Collection queryProperties,
									  Collection restables, HashMap propertyTableMap, ArrayList properties, Collection conditions,
									  boolean queryValuesFlag, String clause, ResAliasModel resalias) throws DBFinderException {
		return getQuerySQLEX(propertyKey, queryProperties, restables, propertyTableMap, properties, conditions, queryValuesFlag, null, clause, resalias);
	}




	private QuerySQLModel getQuerySQL(PropertyModel propertyKey, Collection queryProperties,
									  Collection restables, HashMap propertyTableMap, ArrayList properties, Collection conditions,
									  boolean queryValuesFlag, String withinClause, String notQueryAliasName, ResAliasModel resalias)
		throws DBFinderException {
		ArrayList table_restype_list = new ArrayList();

		Collection displayPropertys = new ArrayList();
		int d = 0;
		ArrayList displayObjects = new ArrayList();

		// select 子句
		StringBuffer selectString = new StringBuffer("SELECT DISTINCT ");

		// from 子句
		StringBuffer fromString = new StringBuffer(" ");

		// where 子句
		StringBuffer whereString = new StringBuffer(" ");

		String queryProperty = null;

		Iterator restablesIter = restables.iterator();
		while (restablesIter.hasNext()) {
			RestableModel rtable = (RestableModel) restablesIter.next();
			int resTypeId = rtable.getResTypeId();
			String tableName = rtable.getTableName();
			String tableAliasName = resalias.getAliasName(resTypeId, tableName);
			if (!tableName.equalsIgnoreCase("PUB_PROPERTY_APPEND") &&
				propertyTableMap.containsKey(tableName)) {
				AssistRestableModel aModel = new AssistRestableModel(resTypeId, tableName);
				if (!table_restype_list.contains(aModel)) {
					table_restype_list.add(aModel);
					if (!tableAliasName.equals(notQueryAliasName)) {
						fromString.append(tableName).append(" ");
						fromString.append(tableAliasName).append(",");
						whereString.append(tableAliasName).append(".");
						whereString.append("DELETE_STATE = '0' AND ");
					}
				}
				String hasResTypeFild = rtable.getHasRestypeField();
				if (hasResTypeFild != null && hasResTypeFild.equals("1")) {
					whereString.append(new StringBuffer().append(tableAliasName).append(".RES_TYPE_ID = ").
									   append(propertyKey.getResTypeId()).append(" AND ").toString());
				}

				if (rtable.getPreField() == null && queryProperties != null) {
					Iterator queryProperties_iter = queryProperties.iterator();
					while (queryProperties_iter.hasNext()) {

						PropertyModel fromProperty = (PropertyModel) queryProperties_iter.next();
						queryProperty = getKeyField(tableAliasName, fromProperty);
					}
				}
				else {
					whereString.append(buildupSQLWhere(tableAliasName, resalias, rtable, propertyKey));
				}
			}
		}

		// where子句结合table 对象查询条件
		if (conditions != null) {
			Iterator conditionIt = conditions.iterator();
			while (conditionIt.hasNext()) {
				ConditionModel condition = (ConditionModel) conditionIt.next();
				if (condition != null) {
					whereString.append("(");
					whereString.append(buildupSQLWhere(resalias, condition, table_restype_list));
					whereString.append(") AND ");
				}
			}
		}

		// 为需要显示的属性装载选择子句SQL
		for (int k = 0; k < properties.size(); k++) {
			PropertyModel property = (PropertyModel) properties.get(k);
			selectString.append(resalias.getAliasName(property.getResTypeId(), property.getTableName()));
			selectString.append(".");
			selectString.append(property.getQueryField());
			selectString.append(",");

			String displayType = property.getDisplayStyle();
			if (queryValuesFlag && (displayType.equals("3") || displayType.equals("5"))) {
				displayPropertys.add(new Integer(property.getPropertyId()));
			}
		}

		Debug.println(new StringBuffer().append("select:").append(selectString.toString()).toString());
		Debug.println(new StringBuffer().append("from:").append(fromString.toString()).toString());
		Debug.println(new StringBuffer().append("where:").append(whereString.toString()).toString());

		// 去除子句多余逗号
		String selectStr = selectString.substring(0, selectString.length() - 1);
		String fromStr = fromString.substring(0, fromString.length() - 1);
		String whereStr = "";
		boolean isFilterIn = false;
		if (withinClause != null && !withinClause.trim().equals("")) {
			isFilterIn = true;
		}
		if (isFilterIn) {
			whereString.append(resalias.getAliasName(propertyKey.getResTypeId(), propertyKey.getQueryTable()));
			whereString.append(".");
			whereString.append(propertyKey.getQueryField());
			whereString.append(new StringBuffer().append(" in (").append(withinClause).append(" )").toString());
			whereStr = whereString.toString();
		}
		else if (whereString.toString().trim().length() > 1) {
			whereStr = whereString.substring(0, whereString.length() - 4);
		}
		// 最后生成SQL语句
		StringBuffer sql = new StringBuffer(selectStr);
		sql.append(new StringBuffer().append(" FROM ").append(fromStr).toString());
		sql.append(new StringBuffer().append(" WHERE ").append(whereStr).toString());
		sql.append(" ORDER BY ");
		// 按关键字段排序
		sql.append(resalias.getAliasName(propertyKey.getResTypeId(), propertyKey.getQueryTable()));
		sql.append(".");
		sql.append(propertyKey.getQueryField());

		ArrayList al = new ArrayList();

		int index = sql.toString().indexOf("WHERE");

		int row = 1000;
		int startRow = 0;
		StringBuffer buffer = new StringBuffer("");

		Debug.println(sql.toString());

		return new QuerySQLModel(queryProperty, fromStr, whereStr, sql.toString());
	}


	private QuerySQLModel getQuerySQLEX(PropertyModel propertyKey, Collection queryProperties,
									  Collection restables, HashMap propertyTableMap, ArrayList properties, Collection conditions,
									  boolean queryValuesFlag, String withinClause, String notQueryAliasName, ResAliasModel resalias)
		throws DBFinderException {
		ArrayList table_restype_list = new ArrayList();

		Collection displayPropertys = new ArrayList();
		int d = 0;
		ArrayList displayObjects = new ArrayList();

		// select 子句
		StringBuffer selectString = new StringBuffer("SELECT DISTINCT ");

		// from 子句
		StringBuffer fromString = new StringBuffer(" ");

		// where 子句
		StringBuffer whereString = new StringBuffer(" ");

		String queryProperty = null;

		Iterator restablesIter = restables.iterator();
		while (restablesIter.hasNext()) {
			RestableModel rtable = (RestableModel) restablesIter.next();
			int resTypeId = rtable.getResTypeId();
			String tableName = rtable.getTableName();
			String tableAliasName = resalias.getAliasName(resTypeId, tableName);
			if (!tableName.equalsIgnoreCase("PUB_PROPERTY_APPEND") &&
				propertyTableMap.containsKey(tableName)) {
				AssistRestableModel aModel = new AssistRestableModel(resTypeId, tableName);
				if (!table_restype_list.contains(aModel)) {
					table_restype_list.add(aModel);
					if (!tableAliasName.equals(notQueryAliasName)) {
						fromString.append(tableName).append(" ");
						fromString.append(tableAliasName).append(",");

						whereString.append("nvl(").append(tableAliasName).append(".");
						whereString.append("DELETE_STATE,'0') = '0' AND ");
					}
				}

				if (rtable.getPreField() == null && queryProperties != null) {
					Iterator queryProperties_iter = queryProperties.iterator();
					while (queryProperties_iter.hasNext()) {

						PropertyModel fromProperty = (PropertyModel) queryProperties_iter.next();
						queryProperty = getKeyField(tableAliasName, fromProperty);
					}
				}
				else {
					whereString.append(buildupSQLWhere(tableAliasName, resalias, rtable, propertyKey));
				}
			}
		}

		// where子句结合table 对象查询条件
		if (conditions != null) {
			Iterator conditionIt = conditions.iterator();
			while (conditionIt.hasNext()) {
				ConditionModel condition = (ConditionModel) conditionIt.next();
				if (condition != null) {
					whereString.append("(");
					whereString.append(buildupSQLWhere(resalias, condition, table_restype_list));
					whereString.append(") AND ");
				}
			}
		}

		// 为需要显示的属性装载选择子句SQL
		for (int k = 0; k < properties.size(); k++) {
			PropertyModel property = (PropertyModel) properties.get(k);
			selectString.append(resalias.getAliasName(property.getResTypeId(), property.getTableName()));
			selectString.append(".");
			selectString.append(property.getQueryField());
			selectString.append(",");

			String displayType = property.getDisplayStyle();
			if (queryValuesFlag && (displayType.equals("3") || displayType.equals("5"))) {
				displayPropertys.add(new Integer(property.getPropertyId()));
			}
		}

		Debug.println(new StringBuffer().append("select:").append(selectString.toString()).toString());
		Debug.println(new StringBuffer().append("from:").append(fromString.toString()).toString());
		Debug.println(new StringBuffer().append("where:").append(whereString.toString()).toString());

		// 去除子句多余逗号
		String selectStr = selectString.substring(0, selectString.length() - 1);
		String fromStr = fromString.substring(0, fromString.length() - 1);
		String whereStr = "";
		boolean isFilterIn = false;
		if (withinClause != null && !withinClause.trim().equals("")) {
			isFilterIn = true;
		}
		if (isFilterIn) {
			whereString.append(resalias.getAliasName(propertyKey.getResTypeId(), propertyKey.getQueryTable()));
			whereString.append(".");
			whereString.append(propertyKey.getQueryField());
			whereString.append(new StringBuffer().append(" in (").append(withinClause).append(" )").toString());
			whereStr = whereString.toString();
		}
		else if (whereString.toString().trim().length() > 1) {
			whereStr = whereString.substring(0, whereString.length() - 4);
		}
		// 最后生成SQL语句
		StringBuffer sql = new StringBuffer(selectStr);
		sql.append(new StringBuffer().append(" FROM ").append(fromStr).toString());
		sql.append(new StringBuffer().append(" WHERE ").append(whereStr).toString());
		sql.append(" ORDER BY ");
		// 按关键字段排序
		sql.append(resalias.getAliasName(propertyKey.getResTypeId(), propertyKey.getQueryTable()));
		sql.append(".");
		sql.append(propertyKey.getQueryField());

		ArrayList al = new ArrayList();

		int index = sql.toString().indexOf("WHERE");

		int row = 1000;
		int startRow = 0;
		StringBuffer buffer = new StringBuffer("");

		Debug.println(sql.toString());

		return new QuerySQLModel(queryProperty, fromStr, whereStr, sql.toString());
	}


	// splits text at each occurrence of delimiter; a trailing empty part is dropped
	public static final String[] split(String text, String delimiter) {
		LinkedList parts = new LinkedList();
		if (text != null) {
			int start = 0;
			int count = 0;
			int delimiterLength = delimiter.length();
			int index;
			for (; (index = text.indexOf(delimiter, start)) >= 0; start = index + delimiterLength) {
				parts.add(text.substring(start, index));
			}
			if (start < text.length()) {
				parts.add(text.substring(start, text.length()));
			}
		}
		return (String[]) parts.toArray(new String[parts.size()]);
	}

	// alias.queryField of the given property
	private String getKeyField(String tableAliasName, PropertyModel property) {
		StringBuffer keyField = new StringBuffer(tableAliasName);
		keyField.append(".");
		keyField.append(property.getQueryField());
		return keyField.toString();
	}

	/**
	 * Test entry point: queries resource objects and prints them as XML.
	 */
	@SuppressWarnings("unchecked")
	public static void main(String[] args)
	{

		try
		{
			// Only the first entry of the data list is read, and it must be a Collection of
			// PropertyModel. An empty list makes next() throw, which the catch below reports.
			PropertyModel[] pmodels = (PropertyModel[])((Collection)new ResobjectDAOOracle().queryObjectWithOption("0",0,7901,
					"SPC_COM.COM_ID='000179010000000021333508'",0,true).getDataList().iterator().next()).toArray(new PropertyModel[0]);
			
			Document doc = XMLDocUtils.createDocument();
			Element element = doc.createElement("objectdata");
			element.appendChild(MutablePropertyModel.toDOM(doc,pmodels,2));
			doc.appendChild(element);
			
			
			// The XML names the MutablePropertyModel DTD public and system identifiers.
			String str  = XMLDocUtils.toXML(doc,MutablePropertyModel.DTD_PUBLIC_ID,MutablePropertyModel.DTD_SYSTEM_ID);
			System.out.println(str);


		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
