/*
 * Looks up display text for resources through the type, property and object DAO factories. It
 * returns a type's name from its id, and an object's number from its value for the type's display
 * property. On any failure, including a non-numeric id, each method logs the message to Debug and
 * returns "".
 */
package com.talletia.resmaster.rme.util;

import com.talletia.resmaster.system.model.DataListChunk;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.system.restype.dao.RestypeDAOFactory;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collection;

/*
 * This class is used to get the Property Value using the ResTypeID and ResObjID
 */
public class ResObjectValue {

  /**
   * Parses restypeid, finds the type and returns its name. Any exception, such as a bad number or
   * a failed lookup, gives "".
   */
  public static String getRestypeName(String restypeid){
    String restypename = new String();
    try{
      restypename = RestypeDAOFactory.getDAO().findRestype(Integer.parseInt(restypeid)).getResTypeName();
    } catch(Exception e) {
      Debug.println(e.getMessage());
      return "";
    }
    return restypename;
  }

  /**
   * Finds the type's property with display flag "2" and queries the object. It returns the string
   * form of that property's value, matched by property id, from the first row of properties. No
   * match leaves the result "".
   */
  public static String getResObjectNo(String restypeid, String objectid){
    String objectno = new String();
    try{
      ResobjectDAO rd = ResobjectDAOFactory.getDAO();
      PropertyModel pm = PropertyDAOFactory.getDAO().findPropertyByRestypeAndDisplay(Integer.parseInt(restypeid), "2");
      DataListChunk pl = rd.queryObject(Integer.parseInt(restypeid),objectid);
      Collection list = null;
      // Only the first row is used. An empty result makes next() throw NoSuchElementException,
      // which is caught below and gives "".
      if (pl.getDataList().iterator().next() != null) {
        list = (Collection) pl.getDataList().iterator().next();
        PropertyModel[] pm2 = (PropertyModel[]) list.toArray(new PropertyModel[0]);
        for (int i = 0; i < pm2.length; i++) {
          if(pm2[i].getPropertyId() == pm.getPropertyId()){
            Object testobj = pm2[i].getPropertyValue();
            // Every field type, including 1 and 4, converts the value with toString.
            switch(pm.getTableFieldType()){
              case 1:
              case 4:
              default:
                objectno = testobj.toString();
                break;
            }
            break;
          }
        }
      }
    } catch(Exception e) {
      Debug.println(e.getMessage());
      return "";
    }
    return objectno;
  }
}
