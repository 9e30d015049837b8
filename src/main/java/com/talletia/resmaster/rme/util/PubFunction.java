/*
 * Static helpers that read resource metadata through RMEBaseDao. Each query is built as a
 * ValueModel: a table name, key field values with operators and linking words, and result fields.
 * Callers usually read only the first returned row. The lookups cover function action flags,
 * property ids and key fields per resource type, base types, relations between type pairs, and an
 * object's operation state or display value. rmeFreshResName renames one object, then hands a
 * resource type tree to ScanResTreeRename, which renames the objects beneath it level by level.
 */
package com.talletia.resmaster.rme.util;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.dao.AbstractRMEDAOImpl;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.DataListChunk;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.nameservice.business.ReNameAllRes;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOOracle;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * The pub function is function shared in RME
 */
public class PubFunction implements RMEConstants {

  /**
   * Returns true only when the first PUB_FUNCTION_CONF row for functionID has ACTION equal to "1".
   * No row, any other value, or any exception during the query gives false.
   */
  public static boolean functionIsAction(String functionID) {
    try {
      ValueModel tmp = new ValueModel("PUB_FUNCTION_CONF");
      tmp.setKeyFieldValue("FUNCTION_ID", functionID);
      tmp.setkeyFieldoperValue("FUNCTION_ID", "=");
      tmp.appendResultField("ACTION");

      RMEBaseDao bd = new RMEBaseDao();
      List l = bd.getModel(tmp);
      if(l.size() == 0)
        return false;
      else {
        String action = ((ValueModel)(l.get(0))).getFieldValue("ACTION").toString();
        if(action == null)
          return false;
        else {
          if (action.compareTo("1") == 0)
            return true;
          else
            return false;
        }
      }
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Reads the same ACTION field as functionIsAction but returns it as a number. "1" gives 1 and
   * other values go through Integer.parseInt, so "3" gives 3. No row, or a non-numeric value whose
   * NumberFormatException is caught below, gives 0.
   */
  public static int getfunctionAction(String functionID) {
    try {
      ValueModel tmp = new ValueModel("PUB_FUNCTION_CONF");
      tmp.setKeyFieldValue("FUNCTION_ID", functionID);
      tmp.setkeyFieldoperValue("FUNCTION_ID", "=");
      tmp.appendResultField("ACTION");

      RMEBaseDao bd = new RMEBaseDao();
      List l = bd.getModel(tmp);
      if(l.size() == 0)
        return 0;
      else {
        String action = ((ValueModel)(l.get(0))).getFieldValue("ACTION").toString();
        if(action == null)
          return 0;
        else {
          if (action.compareTo("1") == 0)
            return 1;
          else
            return Integer.parseInt(action);
        }
      }
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * Matches a PUB_OBJECT_PROPERTY row on both resource type and field_update_name, joined by
   * "and", and returns its property_id. Returns "" when nothing matches. Any failure becomes an
   * AppException carrying RME_error210 and both inputs.
   */
  public static String getPropertyIDByTypeAndUpdateField(String restypeid, String field_update_name) throws AppException {
    try {
      ValueModel tmp = new ValueModel("PUB_OBJECT_PROPERTY");
      tmp.setKeyFieldValue("RES_TYPE_ID", restypeid);
      tmp.setkeyFieldoperValue("RES_TYPE_ID", "=");
      tmp.setlinkedcondition("RES_TYPE_ID", "and");
      tmp.setKeyFieldValue("field_update_name", field_update_name);
      tmp.setkeyFieldoperValue("field_update_name", "=");
      tmp.appendResultField("property_id");

      RMEBaseDao bd = new RMEBaseDao();
      List l = bd.getModel(tmp);
      if(l.size() == 0)
        return "";
      else {
        String prop = ((ValueModel)(l.get(0))).getFieldValue("property_id").toString();
        if(prop == null)
          return "";
        else
          return prop;
      }
    } catch (Exception e) {
      throw new AppException(e.getMessage() + RME_error210 + ",restype:" + restypeid + " ,field:" + field_update_name);
    }
  }

  /**
   * Logs each element's toString to Debug on its own line, prefixed with "--". A null list logs
   * "--List null" instead.
   */
  public static void Printlist(List nList) {
    if (nList == null) {
      Debug.println("--List null");
      return;
    }

    Iterator it = nList.iterator();
    String tmp = "";
    while (it.hasNext()) {
      Object o = it.next();
      tmp = "--" + o.toString();
      Debug.println(tmp);
    }
  }

  /**
   * Logs one line per entry in the form "--Key k,value v", following the key set's iteration
   * order. A null map logs "--Map null".
   */
  public static void PrintMap(Map nMap) {
    if (nMap == null) {
      Debug.println("--Map null");
      return;
    }

    Iterator it = nMap.keySet().iterator();
    String tmp = "";
    while (it.hasNext()) {
      Object key = it.next();
      Object value = nMap.get(key);
      tmp = "--Key " + key.toString() + ",value " + value.toString();
      Debug.println(tmp);
    }
  }
  /**** Division: Get Sequence ****/
  public static String getSequenceNum(String seqName) throws AppException {
    // Selects seqName as an expression from the one-row table dual and returns the first row's
    // value as a string. Returns "" when no row comes back. Failures are rethrown as AppException
    // with the query text appended.
    try {
      ValueModel tmp = new ValueModel("dual");
      tmp.appendResultField(seqName);

      RMEBaseDao bd = new RMEBaseDao();
      List l = bd.getModel(tmp);
      if(l.size() == 0)
        return "";
      else {
        String prop = ((ValueModel)(l.get(0))).getFieldValue(seqName).toString();
        if(prop == null)
          return "";
        else
          return prop;
      }
    } catch (Exception e) {
      throw new AppException(e.getMessage() + "select" + seqName + "from dual");
    }
  }

  /**
   * Renames resobjName of type restypeID, then renames the objects below it along the type tree
   * from getResTypePathTree. Returns 1 when it completes. A failed top-level rename throws
   * AppException.
   */
  public static int rmeFreshResName(int restypeID, String resobjName) throws XMLDocException,
                                                                             AppException {
    ResrelationDAOOracle rd = new ResrelationDAOOracle();
    String treestr = "";
    String restypeidStr = String.valueOf(restypeID);
    // Left-pads the type id with zeros to four digits and prefixes "92" to build the second
    // argument. Type 35 becomes "0035" and then 920035. An id longer than four digits is kept
    // whole, so 12345 gives 9212345.
    while(restypeidStr.length() < 4) {
      restypeidStr = "0" + restypeidStr;
    }
    treestr = rd.getResTypePathTree(restypeID, Integer.parseInt("92"+restypeidStr));
    Debug.println(treestr);
    Document doc = XMLDocUtils.fromXML(treestr, false);
    Element restypetree = doc.getDocumentElement();
    NodeList nl = restypetree.getChildNodes();
    long nlLength = nl.getLength();
    // Only direct element children of the root are checked. The child whose restypeid attribute
    // equals restypeID starts the recursive rename. A non-numeric attribute throws
    // NumberFormatException.
    for (int i = 0; i < nlLength; i++) {
      if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
        Element curelem = (Element) nl.item(i);
        String tmpStr = curelem.getAttribute("restypeid");
        Debug.println("--" + tmpStr);
        int restypeCur = Integer.parseInt(tmpStr);
        if (restypeCur == restypeID) {
          // The same DAO and renamer are passed down through the whole recursion, so every level
          // uses these two instances.
          ResobjectDAO rdd = ResobjectDAOFactory.getDAO();
          ReNameAllRes rna = new ReNameAllRes();
          // Child objects are scanned only after the parent rename returns true.
          if(rna.renameObj(restypeID, new String[]{resobjName})) {
            //the parent object rename success

            ScanResTreeRename(restypeID, resobjName, curelem, rna, rdd);
          } else {
            throw new AppException("part rename success");
          }
        }
      }
    }

    return 1;
  }

  /**
   * Walks the tree depth first. For each child element it queries objects of that child type
   * related to the parent object and collects each object's key value. It renames all of them in
   * one call, then recurses with each renamed object as the new parent and the child element as
   * the new subtree. Returns 1.
   */
  public static int ScanResTreeRename(int parentrestype, String parentresobjname, Element element,
                                      ReNameAllRes rna, ResobjectDAO rdd) throws AppException {
    NodeList nl = element.getChildNodes();
    long nlLength = nl.getLength();
    for (int i = 0; i < nlLength; i++) {
      if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
        Element curelem = (Element) nl.item(i);
        String tmpStr = curelem.getAttribute("restypeid");
        Debug.println("--" + tmpStr);
        int restypeCur = Integer.parseInt(tmpStr);
        DataListChunk chunk = null;
        try {
          // Query errors are rethrown as AppException carrying only the original message.
          chunk = rdd.queryObject("",-1,parentrestype, parentresobjname, restypeCur, true);
        } catch (Exception e) {
          throw new AppException(e.getMessage());
        }

        List pm = new ArrayList();
        // Each entry in the chunk is one object's property collection. An object with no flagged
        // key aborts the whole walk with RME_error36 plus the parent type, parent name and child
        // type.
        Iterator it = chunk.getDataList().iterator();
        while (it.hasNext()) {
          Collection coll = (Collection) it.next();
          PropertyModel[] tmpproperty = (PropertyModel[]) coll.toArray(new PropertyModel[0]);
          String s = getKeyID(tmpproperty);
          if(s.compareTo("") == 0) {
            throw new AppException(RME_error36 + ","
                                          + parentrestype + ","
                                          + parentresobjname + ","
                                          + tmpStr);
          }
          pm.add(s);
        }

        String[] resobjName = (String[]) pm.toArray(new String[0]);
        // At this level the result of renameObj does not stop the walk, and recursion continues
        // for every collected name.
        rna.renameObj(restypeCur, resobjName);

        for(int m = 0; m < resobjName.length; m++) {
          ScanResTreeRename(restypeCur, resobjName[m], curelem, rna, rdd);
        }

      }
    }

    return 1;
  }

  /**
   * Returns String.valueOf the first property whose key field flag is "1", so a null value becomes
   * "null". Returns "" when no property is flagged or the array is empty.
   */
  public static String getKeyID(PropertyModel[] property) {
    String ret = "";
    for(int i = 0; i < property.length; i++) {
      if(property[i].getKeyFieldFlag().compareTo("1") == 0) {
        return String.valueOf(property[i].getPropertyValue());
      }
    }

    return ret;
  }
  /**
   * Get its belonged station type which the eqp
   * with this eqp_id serviced when the eqp
   * binded with the direction.
   */
  public static List getDireTypeofEqpBind(RMEBaseDao bd,long extRoute,String eqp_id) throws AppException {
    // Joins exc_station_direction and spc_exc_eqp_rela on dire_id through the extra condition and
    // returns the distinct station_type rows for eqp_id. Query errors become AppException.
    ValueModel sect_dire_rela = new ValueModel("exc_station_direction ,spc_exc_eqp_rela");
    sect_dire_rela.setKeyFieldValue("spc_exc_eqp_rela.eqp_id", eqp_id);
    sect_dire_rela.setkeyFieldoperValue("spc_exc_eqp_rela.eqp_id", "=");
    sect_dire_rela.setextracondition(" and exc_station_direction.dire_id=spc_exc_eqp_rela.dire_id");
    sect_dire_rela.appendResultField("distinct exc_station_direction.station_type");
    try{
      return bd.getModel(sect_dire_rela);
    }
    catch(Exception ex){
      throw new AppException(ex.getMessage());
    }
  }
  
  /**
   * Returns FIELD_UPDATE_NAME from the first key-field row (IS_KEYFIELD = "1") of the type, or ""
   * when there is no row or the value is null. Query errors are not caught here.
   */
  public static String findKeyFieldName(RMEBaseDao bd, int restypeID){
    String keyword = new String();
    ValueModel valueModel = new ValueModel("PUB_OBJECT_PROPERTY");
    valueModel.setKeyFieldValue("RES_TYPE_ID", String.valueOf(restypeID));
    valueModel.setkeyFieldoperValue("RES_TYPE_ID", "=");
    valueModel.setKeyFieldValue("IS_KEYFIELD", "1");
    valueModel.setkeyFieldoperValue("IS_KEYFIELD", "=");
    valueModel.setlinkedcondition("IS_KEYFIELD", " and ");
    valueModel.appendResultField("FIELD_UPDATE_NAME");
  
    List keyNameList = bd.getModel(valueModel);
    Iterator keynameIterator = keyNameList.iterator();
    if (keynameIterator.hasNext()) {
      ValueModel resObject = (ValueModel) keynameIterator.next();
      if (resObject.getFieldValue("FIELD_UPDATE_NAME") != null) { // find out one.
        keyword = (String) resObject.getFieldValue("FIELD_UPDATE_NAME");
      }
    }
    return keyword;
  }
  
  /**
   * Runs the same query as findKeyFieldName but returns FIELD_UPDATE_TABLE, the table holding the
   * key field. Returns "" when none is found.
   */
  public static String findKeyFieldTableName(RMEBaseDao bd, int restypeID) {
    String table = new String();
    ValueModel valueModel = new ValueModel("PUB_OBJECT_PROPERTY");
    valueModel.setKeyFieldValue("RES_TYPE_ID", String.valueOf(restypeID));
    valueModel.setkeyFieldoperValue("RES_TYPE_ID", "=");
    valueModel.setKeyFieldValue("IS_KEYFIELD", "1");
    valueModel.setkeyFieldoperValue("IS_KEYFIELD", "=");
    valueModel.setlinkedcondition("IS_KEYFIELD", " and ");
    valueModel.appendResultField("FIELD_UPDATE_TABLE");

    List keyNameList = bd.getModel(valueModel);
    Iterator keynameIterator = keyNameList.iterator();
    if (keynameIterator.hasNext()) {
      ValueModel resObject = (ValueModel) keynameIterator.next();
      if (resObject.getFieldValue("FIELD_UPDATE_TABLE") != null) { // find out one.
        table = (String) resObject.getFieldValue("FIELD_UPDATE_TABLE");
      }
    }
    return table;
  }

  /**
   * Returns the FIELD_UPDATE_TABLE of the type's property whose update field is OPR_STATE_ID, or
   * "" when none exists.
   */
  public static String findOprStateIDTableName(RMEBaseDao bd, int restypeID) {
    String tablename = new String();

    String restypeStr = String.valueOf(restypeID);
    ValueModel valueModel = new ValueModel("PUB_OBJECT_PROPERTY");
    valueModel.setKeyFieldValue("RES_TYPE_ID", restypeStr);
    valueModel.setkeyFieldoperValue("RES_TYPE_ID", "=");
    valueModel.setlinkedcondition("RES_TYPE_ID", "and");
    valueModel.setKeyFieldValue("FIELD_UPDATE_NAME", "OPR_STATE_ID");
    valueModel.setkeyFieldoperValue("FIELD_UPDATE_NAME", "=");
    valueModel.appendResultField("FIELD_UPDATE_TABLE");

    List keyNameList = bd.getModel(valueModel);
    Iterator keynameIterator = keyNameList.iterator();
    if (keynameIterator.hasNext()) {
      ValueModel resObject = (ValueModel) keynameIterator.next();
      if (resObject.getFieldValue("FIELD_UPDATE_TABLE") != null) { // find out one.
        tablename = resObject.getFieldValue("FIELD_UPDATE_TABLE").toString();
      }
    }

    return tablename;
  }

  /**
   * Maps a type to its BASE_TYPE_ID in RME_EQP_FUNC_LIST. A type with no row gets its own id back,
   * so it acts as its own base. Errors become DAOSysException, with the id placed between
   * RME_error67 and RME_error68.
   */
  public static String getBaseResType(RMEBaseDao bd,String restypeid) throws DAOSysException {
    try {
      ValueModel baseRestype = new ValueModel("RME_EQP_FUNC_LIST");
      baseRestype.setKeyFieldValue("RES_TYPE_ID", restypeid);
      baseRestype.setkeyFieldoperValue("RES_TYPE_ID", "=");
      baseRestype.appendResultField("BASE_TYPE_ID");

      List l = bd.getModel(baseRestype);
      if(l.size() == 0)
        return restypeid;
      else {
        String cur = ((ValueModel)(l.get(0))).getFieldValue("BASE_TYPE_ID").toString();
        if(cur == null)
          return restypeid;
        else
          return cur;
      }
    } catch (Exception e) {
      throw new DAOSysException(e.getMessage() + RME_error67 + restypeid + RME_error68);
    }
  }
  /**
   * Returns the PUB_RES_RELATION row linking type A to type Z with the lowest RELATION_ID, because
   * of the ordering below. The row carries the parent-child flag, the related table and the A and
   * Z fields. With no match, an empty ValueModel is returned, not null.
   */
  public static ValueModel getResRelation(RMEBaseDao bd, String ResTypeID_A, String ResTypeID_Z){
    ValueModel relModel = new ValueModel();
    ValueModel vm = new ValueModel("PUB_RES_RELATION");
    vm.setKeyFieldValue("A_RES_TYPE_ID", ResTypeID_A);
    vm.setkeyFieldoperValue("A_RES_TYPE_ID", "=");
    vm.setlinkedcondition("A_RES_TYPE_ID", "and");
    vm.setKeyFieldValue("Z_RES_TYPE_ID", ResTypeID_Z);
    vm.setkeyFieldoperValue("Z_RES_TYPE_ID", "=");

    vm.appendResultField("IS_P_C_RELATION");
    vm.appendResultField("RELATED_TABLE");
    vm.appendResultField("A_RELATED_FIELD");
    vm.appendResultField("Z_RELATED_FIELD");
    vm.appendResultField("RELATION_ID");

    vm.setextracondition("order by PUB_RES_RELATION.RELATION_ID");

    List lVMresult = bd.getModel(vm);
    Iterator it = lVMresult.iterator();

    // The break means only the first row is taken.
    while (it.hasNext()) {
      relModel = (ValueModel) it.next();
      break;
    }

    return relModel;
  }
  
  /**
   * Finds the type's OPR_STATE_ID property id, reads that property for objID through
   * getObjPropertyValue, and parses it as an int. A missing property or value gives 0, and a
   * non-numeric value throws NumberFormatException to the caller. The DAO is cleaned up in finally
   * on every path.
   */
  public static int getOprStateIDForObj(String restypeID, String objID){
	  RMEBaseDao bd = new RMEBaseDao();
	  List resTypeIDList = Collections.synchronizedList(new LinkedList());
	  List keyList = Collections.synchronizedList(new LinkedList());

	  int oprStatID = 0;
	  // An empty objID is not added, so the object list passed to getObjPropertyValue is then
	  // empty.
	  if (!objID.equals("")){
		  resTypeIDList.add(objID);
	  }
	  try {
		  ValueModel tmp = new ValueModel ("PUB_OBJECT_PROPERTY");
		  tmp.setKeyFieldValue("RES_TYPE_ID", String.valueOf(restypeID));
		  tmp.setkeyFieldoperValue("RES_TYPE_ID", "=");
		  tmp.setlinkedcondition("RES_TYPE_ID", " and ");
		  tmp.setKeyFieldValue("FIELD_UPDATE_NAME", "OPR_STATE_ID");
		  tmp.setkeyFieldoperValue("FIELD_UPDATE_NAME", "=");
		  tmp.appendResultField("PROPERTY_ID");
	  
		  List l = bd.getModel(tmp);
		  String propID = new String();
		  if (l.size()!=0) {
			  ValueModel vm = (ValueModel)l.get(0);
			  if (vm.getFieldValue("PROPERTY_ID") != null) {
				  propID = vm.getFieldValue("PROPERTY_ID").toString();
			  }	  
		  }
	  
		  if (!propID.equals(""))
		  	keyList.add(propID);
	  
		  AbstractRMEDAOImpl rdi = new AbstractRMEDAOImpl();
		  List valueList = rdi.getObjPropertyValue(String.valueOf(restypeID), resTypeIDList, keyList);
	  
		  if (valueList.size() > 0) {
			  ValueModel vm = (ValueModel)valueList.get(0);
			  if (vm.getFieldValue(propID) != null) {
				  oprStatID = Integer.parseInt(vm.getFieldValue(propID).toString());
			  }	  
		  }
	  } finally {
	  	bd.cleanUp();
	  }
  	return oprStatID;
  }  
  
  /**
   * Returns the object's value for the display property (IS_DISPLAY = "2"). If that value is
   * shorter than four characters, the value of the property flagged is_keyField = "2" is used
   * instead; a display value "A1" would be replaced by the key value. Returns "" when the display
   * property or its value is missing. The DAO is cleaned up in finally.
   */
  public static String getDisplayFieldValueForObj(String restypeID, String objID){
	  RMEBaseDao bd = new RMEBaseDao();
	  List resTypeIDList = Collections.synchronizedList(new LinkedList());
	  List keyList = Collections.synchronizedList(new LinkedList());

	  String displayValue = "";
	  if (!objID.equals("")){
		  resTypeIDList.add(objID);
	  }
	  try {
	  	ValueModel tmp = new ValueModel ("PUB_OBJECT_PROPERTY");
	  	tmp.setKeyFieldValue("RES_TYPE_ID", String.valueOf(restypeID));
	  	tmp.setkeyFieldoperValue("RES_TYPE_ID", "=");
	  	tmp.setlinkedcondition("RES_TYPE_ID", " and ");
	  	tmp.setKeyFieldValue("IS_DISPLAY", "2");
	  	tmp.setkeyFieldoperValue("IS_DISPLAY", "=");
	  	tmp.appendResultField("PROPERTY_ID");
	  
	  	List l = bd.getModel(tmp);
	  	String propID = new String();
	  	if (l.size()!=0) {
	  		ValueModel vm = (ValueModel)l.get(0);
	  		if (vm.getFieldValue("PROPERTY_ID") != null) {
	  			propID = vm.getFieldValue("PROPERTY_ID").toString();
	  		}	  
	  	}
	  	if (!propID.equals(""))
	  		keyList.add(propID);
	  	
	  	ValueModel tmpKey = new ValueModel ("PUB_OBJECT_PROPERTY");
	  	tmpKey.setKeyFieldValue("RES_TYPE_ID", String.valueOf(restypeID));
	  	tmpKey.setkeyFieldoperValue("RES_TYPE_ID", "=");
	  	tmpKey.setlinkedcondition("RES_TYPE_ID", " and ");
	  	tmpKey.setKeyFieldValue("is_keyField", "2");
	  	tmpKey.setkeyFieldoperValue("is_keyField", "=");
	  	tmpKey.appendResultField("PROPERTY_ID");
		  
	  	List l2 = bd.getModel(tmpKey);
	  	String keyPropID = new String();
	  	if (l2.size()!=0) {
	  		ValueModel vm2 = (ValueModel)l2.get(0);
	  		if (vm2.getFieldValue("PROPERTY_ID") != null) {
	  			keyPropID = vm2.getFieldValue("PROPERTY_ID").toString();
	  		}	  
	  	}
	  	// The key property is requested under the same propID test as the display property, so it
	  	// joins keyList only when a display property was found.
	  	if (!propID.equals(""))
	  		keyList.add(keyPropID);	  	
	  
	  	AbstractRMEDAOImpl rdi = new AbstractRMEDAOImpl();
	  	List valueList = rdi.getObjPropertyValue(String.valueOf(restypeID), resTypeIDList, keyList);
	  	if (valueList.size() > 0) {
	  		ValueModel vm = (ValueModel)valueList.get(0);
	  		if (vm.getFieldValue(propID) != null) {
	  			displayValue = vm.getFieldValue(propID).toString();
	  			// Values of length 0 to 3 fall back to the key property; a value of length 4 or
	  			// more is kept.
	  			if (displayValue.length() < 4) {
	  				displayValue = vm.getFieldValue(keyPropID).toString();
	  			}
	  		}	  
	  	}
	  } finally {
	  	bd.cleanUp();
	  }
  	return displayValue;
  }

  /**
   * Stores null under "315" and prints a line when get returns null, showing that HashMap holds
   * null values and returns null for them.
   */
  public static void main(String[] args) {
    try{
      Map map = new HashMap();
      map.put("315", null);
      if(map.get("315") == null)
        System.out.println("315, null");
    }catch(Exception e){
      e.printStackTrace();
    }
  }
    
}
