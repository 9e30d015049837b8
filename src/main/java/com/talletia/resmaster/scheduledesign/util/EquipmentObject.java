/*
 * Wraps one equipment resource together with a dispatch id. The two-argument constructor loads
 * that dispatch's relation configurations through PublicDAOFactory. The finder methods then ask
 * the DAO for neighbouring resources and keep only those whose related object matches a given
 * resource. The default constructor leaves ResEqp and rcResConfig null, so the finders need the
 * two-argument constructor first. Errors are written by WriteError into sErrorLog and the log, and
 * the finder then returns null.
 */
package com.talletia.resmaster.scheduledesign.util;

import com.talletia.resmaster.scheduledesign.pubproc.PublicDAOFactory;
import com.talletia.resmaster.scheduledesign.pubproc.PublicDAOOracle;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <p>Title: 关联关系管理类</p>
 */
public class EquipmentObject {

  /**
   * Holds the most recent error text; each WriteError call replaces it.
   */
  public String sErrorLog = "";

  //设备
  public Res ResEqp = null;

  //所有可能存在的直接关联关系，一一记录。
  public ResConfig[ ] rcResConfig = null;

  //业务分派ID
  public int iDispatchID = 0;

  public EquipmentObject() {
  }

  /**
   * Builds the text as "EquipmentObject.", the method name, a newline, then the message.
   */
  private void WriteError(String sMethod, String sMessage) {
     this.sErrorLog = "EquipmentObject." + sMethod + "\n" + sMessage;
     Debug.println(this.sErrorLog);
 }

/**
 * Stores resEqp.Copy() rather than the argument; a null resEqp leaves ResEqp null.
 */
public EquipmentObject(Res resEqp, int iDispatchID) {
    if(resEqp != null)
      this.ResEqp = resEqp.Copy();
    this.iDispatchID = iDispatchID;
    // Converts the dispatch's configuration list to an array; the zero-length array only fixes the
    // element type.
    List arrResConfig = PublicDAOFactory.getDAO().GetResConfig(iDispatchID);
    rcResConfig = (ResConfig[ ]) arrResConfig.toArray(new ResConfig[ 0]);
  }

  /**
   *
   * @param resRemote Res
   * @return Res
   */
  public Res FindChild(Res resRemote) {
    try {
      int iResType = 0;
      String strFilter = "";
      ResConfig resConfig = null;
      for (int i = 0; i < rcResConfig.length; i++) {
        if (ResEqp.iResTypeID == rcResConfig[i].iRelatedResTypeID) {
          iResType = rcResConfig[i].iResTypeID;
          strFilter = rcResConfig[i].sFilter;
          break;
        }
      }
      if(iResType <= 0)
        return null;

      XMLParser parser = new XMLParser();
      PublicDAOOracle dao = new PublicDAOOracle();
      boolean bFirst = true;
      String sPrefixSpace = "";
      // The parser path leads from the equipment type to the child type under the configured
      // filter.
      String sPath = parser.GetPath(ResEqp.iResTypeID, iResType, strFilter);
      //可能有多次经过的分解端口，可能是路由，可能是电路。
      while (bFirst) {
          Res resLocal = new Res();
          resLocal.iResTypeID = iResType;
          bFirst = parser.GetChildObject(sPrefixSpace, ResEqp, resLocal,
                                         sPath, false, true);
          //没有找到任何结果，返回null
          if(resLocal == null)
           return null;
            Res[ ] resResult = null;
            // Dispatch ids 20101, 20102 and 20103 query connections with "OPT"; every other id
            // uses "CBL".
            if(iDispatchID == 20101 || iDispatchID ==20102 || iDispatchID == 20103)
               resResult = dao.GetNextObjectByConjunction("OPT", resLocal.sResID);
            else
               resResult = dao.GetNextObjectByConjunction("CBL", resLocal.sResID);
          //查找关联对象为远端资源的连接
          for (int j = 0; j < resResult.length; j++) {
            // A connection matches when its related object of the remote's type has the remote's
            // id, compared ignoring case. The current child is then returned; if no pass matches,
            // control reaches the null at the end.
            if(resResult[j].SetRelatedObject(resRemote.iResTypeID))
            if(resResult[j].RelatedObject.sResID.equalsIgnoreCase(resRemote.sResID))
             {
                 return resLocal;
             }
          }
      }
    } catch (Exception ex) {
      this.WriteError("FindChildByConn", ex.getMessage());
    }

    return null;
  }

  /**
   *
   * @param resRemote Res
   * @return Res[]
   */
  public Res[ ] FindChildByConn(Res resRemote) {
    // Gets the "CBL" connections of the remote resource and keeps those whose related object of
    // this equipment's type has this equipment's id. No match gives an empty array; an exception
    // gives null.
    try {
      Res[ ] resResult = null;
      resResult = PublicDAOFactory.getDAO().GetNextObjectByConjunction("CBL",resRemote.sResID);

      ArrayList automaticallyResn = new ArrayList();

      //只保留关联对象为本设备的资源
      for (int i = 0; i < resResult.length; i++) {
        // SetRelatedObject runs on the copy, and only copies go into the result.
        Res resClone = resResult[i].Copy();
        if(resClone.SetRelatedObject(ResEqp.iResTypeID))
        if(resClone.RelatedObject.sResID.equalsIgnoreCase(ResEqp.sResID))
        {
           automaticallyResn.add(resClone);
        }
      }
      Res[ ] resResultEnd = (Res[ ]) automaticallyResn.toArray(new
          Res[0]);

      return resResultEnd;
    } catch (Exception ex) {
      this.WriteError("FindChildByConn", ex.getMessage());
    }

    return null;
  }




  /**
   *
   * @param resRemote Res
   * @return Res[]
   */
  public Res[ ] FindNextByInnerLine(Res resRemote) {
    // Same filtering as FindChildByConn, but the candidates come from the inner-line lookup of the
    // remote resource.
    try {
      Res[ ] resResult = null;
     resResult = PublicDAOFactory.getDAO().GetNextObjectByInnerLine(resRemote.sResID);
      ArrayList automaticallyResn = new ArrayList();

      //只保留关联对象为本设备的资源
      for (int i = 0; i < resResult.length; i++) {
        Res resClone = resResult[i].Copy();
        if(resClone.SetRelatedObject(ResEqp.iResTypeID))
        if(resClone.RelatedObject.sResID.equalsIgnoreCase(ResEqp.sResID))
        {
           automaticallyResn.add(resClone);
        }
      }
      Res[ ] resResultEnd = (Res[ ]) automaticallyResn.toArray(new
          Res[0]);

      return resResultEnd;
    } catch (Exception ex) {
      this.WriteError("FindNextByInnerLine", ex.getMessage());
    }

    return null;
  }

  /**
   *
   * @param iDirection int
   * @return Res
   */
  public Res GetNextObjectBySect(int iDirection) {
    // Passes this equipment's id and the direction to the DAO and returns only the first result,
    // or null when the lookup returns nothing.
    try {
      Res[ ] resResult = PublicDAOFactory.getDAO().GetNextObjectBySect(ResEqp.sResID,iDirection);
      if(resResult.length <= 0)
        return null;
      return resResult[0];
    } catch (Exception ex) {
      this.WriteError("GetNextObjectBySect", ex.getMessage());
    }

    return null;
  }

}
