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

}
