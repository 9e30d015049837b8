/*
 * Dispatches equipment binding requests by action name, compared case-insensitively. devbind
 * creates bindings from one A resource to several Z resources, unbind releases them, getEQPs and
 * getEQPTypes list equipment, and getEQPPath finds paths between resource types. Each branch
 * builds one element that goes under a devbind root set as output. Any exception in the branches
 * is rethrown as DAOSysException with its message.
 */
package com.talletia.resmaster.equipment;

import com.talletia.resmaster.equipment.devbind.dao.DevBindDAO;
import com.talletia.resmaster.equipment.devbind.dao.DevBindDAOFactory;
import com.talletia.resmaster.equipment.model.ConnEQPModel;
import com.talletia.resmaster.equipment.model.EQPTypeModel;
import com.talletia.resmaster.equipment.model.PathModel;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.EqpConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DevBindBusiness extends BuizLogicHandler
{
  
  public void processBuiz()
    throws AppException,XMLDocException
  {
    
    //Get the input content
    Node reqNode = getInputContent("objectaction",false);
      // A non-Element input produces no output at all.
      if(reqNode instanceof Element)
        {
          Element actionEle = XMLDocUtils.getChild((Element)reqNode, "action", false);
          String actionName = XMLDocUtils.getAttributeAsString(actionEle,"name",false);
          
          try
            {
              DevBindDAO devDAO     = DevBindDAOFactory.getDAO();
              // Root shared by all branches. The branch result in bindEle is appended to it once
              // at the end, except for the early returns taken when no bind child is given.
              Element    resultEle = getDOM().createElement("devbind");
              Element    bindEle   = null;
              Element    relEle    = null;
              if(actionName.equalsIgnoreCase("devbind"))
                {
                  
                  // The A side is read once and paired with every Z resource listed in the bind
                  // children.
                  int aResType = XMLDocUtils.getAttributeAsInt(actionEle,"A_Restype",false);
                  String aResId = XMLDocUtils.getAttributeAsString(actionEle,"A_ResID",false);
                  bindEle = getDOM().createElement("bind");
                  // The first bind child starts the loop; with none, the request fails with
                  // msg_error18 and returns before the common append.
                  relEle = XMLDocUtils.getFirstChild(actionEle,"bind",true);
                  if(relEle == null)
                    {
                      bindEle.setAttribute("result","fault");
                      bindEle.setAttribute("description", EqpConstants.msg_error18);
                      resultEle.appendChild(bindEle);
                      setOutputContent( resultEle );
                      return;
                    }
                  
                  // 最近一次失败的捆绑结果，0 表示全部成功
                  int       resState    = 0;                 
                  // zResIDlist and zResTypelist get one entry per failed Z resource, while
                  // failRellist2 gets a reason only for codes 1, 2, 4 and 9. The lists are read by
                  // index when failedres elements are written.
                  ArrayList zResIDlist  = new ArrayList();
                  ArrayList zResTypelist = new ArrayList();
                  ArrayList failRellist2 = new ArrayList();
                  // Every bind child is attempted even after a failure, so one bad Z resource does
                  // not stop the others.
                  while(relEle != null)
                    {
                      
                      int zResType = XMLDocUtils.getAttributeAsInt(relEle,"Z_Restype",false);
                      String zResId = XMLDocUtils.getAttributeAsString(relEle,"Z_ResID",false);
                      // A return above 0 is a failure code; 0 or below counts as success and is
                      // not recorded.
                      int bindState = devDAO.createDevBind(aResType,aResId,zResType,zResId);
                      if(bindState>0)
                        {
                          // Only the sign matters later: resState keeps the last failing code, but
                          // it is only tested for being above 0.
                          resState = bindState;
                          zResIDlist.add(zResId);
                          zResTypelist.add(Integer.toString(zResType));
                          switch(bindState){
                          case 1:
                              failRellist2.add(EqpConstants.msg_error19);
                              break;
                          case 2:
                              failRellist2.add(EqpConstants.msg_error20);
                              break;
                          case 4:
                              failRellist2.add(EqpConstants.msg_error21);
                              break;
                          case 9:
                              failRellist2.add(EqpConstants.msg_error37);
                              break;
                          }
                      }
                      relEle = XMLDocUtils.getSibling(relEle,true);
                    }
                  
                  // Any failure gives "part fault" with msg_error22, even when every Z resource
                  // failed. Each failure becomes a failedres child with type, id and reason, in
                  // the order of the bind children.
                  if(resState>0){
                      
                      String[] zResIDlistString = (String[])zResIDlist.toArray(new String[0]);
                      String[] zResTypeStringList = (String[])zResTypelist.toArray(new String[0]);
                      String[] failRellistString2 = (String[])failRellist2.toArray(new String[0]);
                      bindEle.setAttribute("result","part fault");
                      bindEle.setAttribute("description", EqpConstants.msg_error22);
                      if(zResIDlistString.length > 0)
                        {
                          for(int i = 0; i < zResIDlistString.length; i++)
                            {
                              Element failRelEle = getDOM().createElement("failedres");
                              failRelEle.setAttribute("restype",zResTypeStringList[i]);
                              failRelEle.setAttribute("resid",zResIDlistString[i]);
                              failRelEle.setAttribute("reason",failRellistString2[i]);
                              bindEle.appendChild(failRelEle);
                            }
                        }
                      
                  }
                  else{
                      // Reached only when no createDevBind call returned above 0.
                      bindEle.setAttribute("result","ok");
                      bindEle.setAttribute("description", EqpConstants.msg_error23);
                      
                  }
                  
                }
              else if(actionName.equalsIgnoreCase("unbind"))
                {
                  int aResType = XMLDocUtils.getAttributeAsInt(actionEle,"A_Restype",false);
                  String aResID = XMLDocUtils.getAttributeAsString(actionEle,"A_ResID",false);
                  bindEle = getDOM().createElement("unbind");
                  // As with devbind, an empty list fails early, here with msg_error24.
                  relEle = XMLDocUtils.getFirstChild(actionEle,"bind",true);
                  if(relEle == null)
                    {
                      bindEle.setAttribute("result","fault");
                      bindEle.setAttribute("description", EqpConstants.msg_error24);
                      resultEle.appendChild(bindEle);
                      setOutputContent( resultEle );
                      return;
                    }
                  
                  // The return of releaseDevBind is not checked, so the branch reports "ok"
                  // whenever at least one bind child was present and no exception was thrown.
                  while(relEle != null)
                    {
                      int zResType = XMLDocUtils.getAttributeAsInt(relEle,"Z_Restype",false);
                      String zResId = XMLDocUtils.getAttributeAsString(relEle,"Z_ResID",false);
                      devDAO.releaseDevBind(aResType,aResID,zResType,zResId);
                      relEle = XMLDocUtils.getSibling(relEle,true);
                  }
                  
                  bindEle.setAttribute("result","ok");
                  bindEle.setAttribute("description", EqpConstants.msg_error25);
                  
              }
              else if(actionName.equalsIgnoreCase("getEQPs"))
                {
                  
                  String roomId  = XMLDocUtils.getAttributeAsString(actionEle,"roomid",false);
                  String eqpType = XMLDocUtils.getAttributeAsString(actionEle,"eqptype",false);                 
                  String specialityId = XMLDocUtils.getAttributeAsString(actionEle,"specialityid",false);
                  String eqpId = XMLDocUtils.getAttributeAsString(actionEle,"eqpid",false);
                  ConnEQPModel[] connArr = null;
                  // An empty eqpid lists equipment by type and room within the speciality. A given
                  // eqpid looks up that equipment directly, and the type and room attributes are
                  // then not used.
                  if(eqpId.equals(""))
                    {
                      connArr =  devDAO.getEQPByType(eqpType,roomId,specialityId);
                  }
                  else {
                      connArr =  devDAO.getEQPByID(eqpId,specialityId);
                  }
                  ConnEQPModel model = new ConnEQPModel();                  
                  bindEle = (Element)model.toDOM(getDOM(),connArr);
                  
              }
              else if(actionName.equalsIgnoreCase("getEQPTypes"))
                {
                  
                  String specialityId = XMLDocUtils.getAttributeAsString(actionEle,"specialityid",false);
                  // Equipment types are filtered by the speciality id only.
                  EQPTypeModel[] connArr = devDAO.getEQPTypes(specialityId);
                  EQPTypeModel model = new EQPTypeModel();
                  
                  bindEle = (Element)model.toDOM(getDOM(),connArr);
                  
              }
              else if(actionName.equalsIgnoreCase("getEQPPath"))
                {
                  
                  String aResType = XMLDocUtils.getAttributeAsString(actionEle,"A_Restype",false);
                  String aResId   = XMLDocUtils.getAttributeAsString(actionEle,"A_ResId",false);
                  ArrayList zResType = new ArrayList();
                  ArrayList where    = new ArrayList();
                  // Each child element adds a Z type and a where clause at the same index, so the
                  // DAO receives two parallel arrays of equal length.
                  Element relationEle = XMLDocUtils.getFirstChild(actionEle,"child",true);
                  while(relationEle != null)
                    {
                      
                      String zResTypeStr = XMLDocUtils.getAttribute(relationEle,"Z_Restype",false);
                      String whereStr = XMLDocUtils.getAttributeAsString(relationEle,"where",false);
                      zResType.add(zResTypeStr);
                      where.add(whereStr);
                      relationEle = XMLDocUtils.getSibling(relationEle,true);
                  }
                  
                  String[] zResTypeArr = (String[])zResType.toArray(new String[0]);
                  String[] whereArr    = (String[])where.toArray(new String[0]);
                  PathModel[] path = devDAO.getEQPPath(aResType,zResTypeArr,whereArr);
                  // A null path array yields a result element with result "failed" instead of an
                  // exception.
                  if(path != null)
                    {
                      PathModel connPath = new PathModel();
                      bindEle = (Element)connPath.toDOM(getDOM(),path);
                  }
                  else {
                      bindEle = getDOM().createElement("result");
                      bindEle.setAttribute("result","failed");
                  }
                  
              }
              
              // Single append point for the branches above; the early returns set their own
              // output.
              resultEle.appendChild(bindEle);
              setOutputContent( resultEle );
          }
          catch(Exception e)
            {
              // Wraps DAO and XML errors alike; callers see only the message text.
              throw new DAOSysException(e.getMessage());
            }
        }
  }
  
}
