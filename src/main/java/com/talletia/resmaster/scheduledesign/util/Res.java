/*
 * Models a resource as a type ID, an ID, a code and an optional name, with RelatedObject linking
 * each resource to its parent, that parent to its own parent, and so on. Parents are filled in
 * through the data-access layer in one of three ways: one level by type, by climbing the chain
 * against a dispatch scheme's ResConfig rows, or by the port-to-equipment query. Arrays of
 * resources are built from router models and written out as DOM nodes or as an XML string, with
 * type names looked up through the DAO. SetRelatedObject, both AutoSetRelatedObject forms and
 * CopyFromResRouterModel catch exceptions and answer false or null instead of throwing.
 */
package com.talletia.resmaster.scheduledesign.util;

import com.talletia.resmaster.rme.queryEqpForPort.business.QueryEqpForPortTerm;
import com.talletia.resmaster.rme.queryEqpForPort.model.PortInEQPModel;
import com.talletia.resmaster.scheduledesign.model.ResObjectValue;
import com.talletia.resmaster.scheduledesign.model.ResRouterModel;
import com.talletia.resmaster.scheduledesign.pubproc.PublicDAO;
import com.talletia.resmaster.scheduledesign.pubproc.PublicDAOFactory;
import com.talletia.resmaster.scheduledesign.record.DispatchRecord;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>Description:资源的类，用于多次调度资源关系决定</p>
 */
public class Res implements Serializable
{
  /**
 * 错误提示语设置
 */
private void WriteError(String sFunction,String sErrorMessage)
  {
    // Overwrites rather than appends, so sErrorLog keeps only the latest message, e.g.
    // "Res.SetRelatedObject" followed by a newline and the text.
    sErrorLog="Res."+sFunction+"\n"+sErrorMessage;
    Debug.println(sErrorLog);
  }
  /**
   * 错误日志
   */
  public String sErrorLog = "";
  public Res()
   {

   }
  /**
   * 资源ID号
   */
  public String sResID;
  /**
   * 资源类型
   */
  public int iResTypeID;
  /**
   * 资源名称
   */
  public String sResName=null;
  /**
   * 资源编码
   */
  public String sResNo;
  /*
   *备注
   */
  public String sReMark="";
   /*
   *类型名字
   */
  public String sTypeName="";

  /**
   * 父资源对象.
   */
  public Res RelatedObject;
  /**
   * @param iResTypeID 资源类型ID
   * @param sResID 资源ID号
   * @param RelatedObject 父资源对象
   */
  public Res(int iResTypeID,String sResID,Res RelatedObject )
  {
    
    this.sResID=sResID;
    this.iResTypeID=iResTypeID;
    // The code is derived from the type and ID through ResObjectValue, the same rule AutoSetResNo
    // applies later.
    this.sResNo= ResObjectValue.getResObjectNo(Integer.toString(this.iResTypeID),this.sResID);
    // The parent chain is deep-copied, so later changes to the caller's parent objects do not
    // reach this resource.
    if (RelatedObject!=null)
      this.RelatedObject=RelatedObject.Copy();
    else
      this.RelatedObject=null;
  }
  /**
   * @param iResTypeID iResTypeID 资源类型ID
   * @param sResID 资源ID号
   * @param sResNo :资源编码 
   * @param RelatedObject 父资源对象
   */
  public Res(int iResTypeID,String sResID,String sResNo,Res RelatedObject)
  {
    this.sResID=sResID;
    this.iResTypeID=iResTypeID;
    this.sResNo=sResNo;
    if (RelatedObject!=null)
      this.RelatedObject=RelatedObject.Copy();
    else
      this.RelatedObject=null;
  }
  public Res(int iResTypeID,String sResID,String sResNo,String sResName,Res RelatedObject)
  {
    this.sResID=sResID;
    this.iResTypeID=iResTypeID;
    this.sResNo=sResNo;
    this.sResName=sResName;
    // Unlike the other constructors, this one stores the given parent as is, so this resource
    // shares the caller's parent chain.
    this.RelatedObject=RelatedObject;
  }
  /**
   * 复制资源对象，深度连带父关系复制
   * @return Res
   */
  public Res Copy()
  {
    // Carries over only the ID, the type, the code and the recursively copied parent; name, remark
    // and type name keep their field defaults (null, "" and "").
    Res updateres = new Res();
    updateres.sResID=sResID;
    updateres.iResTypeID=iResTypeID;
    updateres.sResNo=sResNo;
    if (RelatedObject!=null)
      updateres.RelatedObject=RelatedObject.Copy();
    else
      updateres.RelatedObject=null;
    return updateres;
  }
  /**
   * 自动指定此资源对象的父资源对象,
   * 在调用此方法是,父资源ID和类型ID应该已经是确定的
   * @param iRelatedResTypeID int 父资源类型ID 
   * @return boolean
   */
  public boolean SetRelatedObject(int iRelatedResTypeID )
  {
    try
    {
      // An existing parent is kept and counts as success, and no query is made.
      if (RelatedObject != null)
        return true;
      PublicDAO tmpDAO = PublicDAOFactory.getDAO();
      Res updateres ;
      // The DAO looks up the parent of the requested type from this resource's type and ID; a null
      // answer returns false and leaves RelatedObject null.
      updateres = tmpDAO.getRelateRes(Integer.toString(iResTypeID),sResID,Integer.toString(iRelatedResTypeID));
      if (updateres == null)
        return false;
      else
      {
        this.RelatedObject = updateres;
        return true;
      }
    }
    catch (Exception e)
    {
        WriteError("SetRelatedObject",e.getMessage());
         return false;
    }
   }
  /**
   * 自动追溯获取所有父资源,适用于执行方案设置的所有父资源追溯
   * 比如：端口的父资源可能为:端口->接口->框->设备,根据所配置的调度设计自动追溯所有父资源
   * @param iDispatchID int
   * @return boolean
   */
  public boolean AutoSetRelatedObject(int iDispatchID)
  {
    try
    {
      boolean bUpdate;
      PublicDAO tmpDAO = PublicDAOFactory.getDAO();
      // Each configuration row pairs a resource type with its parent type; only those two fields
      // are read here.
      List a =tmpDAO.GetResConfig(iDispatchID);
      ResConfig[] userconfig = (ResConfig[])a.toArray(new ResConfig[0]);
      int iRelatedResTypeID=0;
      String sRelatedResID="";
      Res tmpResObject=this;
      while(true)
      {
        // Climbing starts from the top of the chain: parents already set are skipped, so only the
        // topmost resource gets a new parent.
        if (tmpResObject.RelatedObject!=null)
        {
          tmpResObject=tmpResObject.RelatedObject;
          continue;
        }
        bUpdate = false;
        // Rows are scanned in list order. The first row for this type whose lookup gives a
        // non-empty ID wins, and a row that gives an empty ID lets the scan continue to later rows
        // of the same type.
        for (int i = 0; i < userconfig.length; i++)
        {
          if (tmpResObject.iResTypeID == userconfig[i].iResTypeID)
          {
            iRelatedResTypeID = userconfig[i].iRelatedResTypeID;
            sRelatedResID = tmpDAO.getRelateResID(Integer.toString(
                tmpResObject.iResTypeID), tmpResObject.sResID,
                Integer.toString(iRelatedResTypeID));
            if (!sRelatedResID.equals(""))
            {
              bUpdate = true; break;
            }
          }
        }
        if (bUpdate)
        {
          // The new parent gets its code from ResObjectValue through the three-argument
          // constructor, and the next pass steps onto it to climb again. Example: with rows
          // port→interface and interface→frame, a port gains an interface parent, that interface
          // gains a frame parent, and the loop stops because no row for frame is found.
          tmpResObject.RelatedObject = new Res(iRelatedResTypeID,
                                               sRelatedResID, null);
          bUpdate = false;
        }
        // The loop ends only when the topmost resource gained no parent on this pass.
        if (tmpResObject.RelatedObject==null)
          break;
      }
      // Returns true even when no parent was added.
      return true;
    }
    catch(Exception e)
    {
      Debug.println(e.getMessage());
       this.sErrorLog="AutoSetRelatedObject:"+e.getMessage();
      return false;
    }

  }
  /**
   * 自动指定此资源对象的父资源对象，
   * 此方法可以根据子资源的查询取得类型ID自动找到父资源
   * @return boolean
   */
  public boolean AutoSetRelatedObject()
  {
    try
    {
      Res updateres = this;
      // 类型802、702的父资源类型固定为801、701
      if (updateres.iResTypeID == 802)
        return SetRelatedObject(801);
      if (updateres.iResTypeID == 702)
        return SetRelatedObject(701);
      ArrayList Ids = new ArrayList();
      Ids.add(updateres.sResID);
      // WriteError serves as a trace before the query, so sErrorLog holds this message even when
      // the lookup succeeds.
      WriteError("AutoSetRelatedObject", "开始获取父设备信息，ID:" + updateres.sResID);
      QueryEqpForPortTerm tmpQuery = new QueryEqpForPortTerm();
      Map result = null;
      try {
        // The child type and a one-element ID list are passed in, and the result is read back
        // below using this resource's ID as the key.
        result = tmpQuery.GetEQPofPort(Integer.toString(updateres.iResTypeID),Ids);
        if (result == null)
          {
            WriteError("AutoSetRelatedObject",
                                   "没有获取到父设备，子资源ID："+Integer.toString(updateres.iResTypeID));
            return false;
          }
        }
        catch (Exception ex1)
        { System.out.println("AutoSetRelatedObject:没有获取到父设备，子资源ID：");
          WriteError("AutoSetRelatedObject",
                                 "没有获取到父设备，子资源ID："+Integer.toString(updateres.iResTypeID));
          return false;
        }
        // A missing entry leaves RelatedObject unchanged and the method still returns true.
        PortInEQPModel model = (PortInEQPModel) result.get(updateres.sResID);
        if (model != null)
        {
          String sEQPID = model.getEQPID();
          String sEQPNo = model.getEqpNo();
          // A non-numeric equipment type throws here, and the outer catch returns false without
          // logging.
          int iEQPTypeID = Integer.parseInt(model.getEqpType());
          // Any existing parent is replaced, whereas SetRelatedObject keeps it.
          updateres.RelatedObject = new Res(iEQPTypeID, sEQPID, sEQPNo, null);
        }
        return true;
    }
    catch (Exception e){return false;}
  }

  /**
   * 把资源对象转换成DOM资源管理节点
   * @param xmldoc Document
   * @param OldRes Res[]
   * @return Node
   */
  public Node toDOM(Document xmldoc,Res[] OldRes)
  {
        // Writes one routenode per array entry under a "new" element, adding parent attributes
        // only when a parent exists; this instance's own fields are not used.
        Element nodenew = xmldoc.createElement("new");
        for(int i=0;i<OldRes.length;i++)
        {
          Element routenode = xmldoc.createElement("routenode");
          routenode.setAttribute("typeid",Integer.toString(OldRes[i].iResTypeID));
          routenode.setAttribute("objectid",OldRes[i].sResID);
          routenode.setAttribute("objectno",OldRes[i].sResNo);
          if (OldRes[i].RelatedObject!=null)
          {
            routenode.setAttribute("parenttypeid",Integer.toString(OldRes[i].RelatedObject.iResTypeID));
            routenode.setAttribute("parentobjectid",OldRes[i].RelatedObject.sResID);
            routenode.setAttribute("parentobjectno",OldRes[i].RelatedObject.sResNo);
          }
          nodenew.appendChild(routenode);
        }
        return nodenew;
   }
   public Node toDOM_new(Document xmldoc,Res[] OldRes)
  {
        Element nodenew = xmldoc.createElement("route");
        for(int i=0;i<OldRes.length;i++)
        {
          Element routenode = xmldoc.createElement("routenode");
          routenode.setAttribute("typeid",Integer.toString(OldRes[i].iResTypeID));
          // Type names come from the DAO for each entry, with one lookup for the node and another
          // for its parent.
          PublicDAO dao =PublicDAOFactory.getDAO();
          routenode.setAttribute("typename",dao.GetResTypeName(OldRes[i].iResTypeID));
          routenode.setAttribute("objectid",OldRes[i].sResID);
          routenode.setAttribute("objectno",OldRes[i].sResNo);
          if (OldRes[i].RelatedObject!=null)
          {
            routenode.setAttribute("parenttypeid",Integer.toString(OldRes[i].RelatedObject.iResTypeID));
            routenode.setAttribute("parentobjectid",OldRes[i].RelatedObject.sResID);
            routenode.setAttribute("parentobjectno",OldRes[i].RelatedObject.sResNo);
            routenode.setAttribute("parenttypename",dao.GetResTypeName(OldRes[i].RelatedObject.iResTypeID));
          }
          nodenew.appendChild(routenode);
        }
        return nodenew;
   }
    public Node toDOM_res(Document xmldoc,Res[] OldRes)
   {
         Element nodenew = xmldoc.createElement("reslist");
         // A null array yields an empty reslist element.
         if (OldRes!=null)
         {
           for(int i=0;i<OldRes.length;i++)
           {
             Element routenode = xmldoc.createElement("res");
             routenode.setAttribute("typeid",Integer.toString(OldRes[i].iResTypeID));
             PublicDAO dao =PublicDAOFactory.getDAO();
             // A type name already set on the resource is preferred, and otherwise the DAO
             // supplies it.
             if(OldRes[i].sTypeName!=null&&OldRes[i].sTypeName.length()>0)
             routenode.setAttribute("typename",OldRes[i].sTypeName);
             else
             routenode.setAttribute("typename",dao.GetResTypeName(OldRes[i].iResTypeID));
             routenode.setAttribute("objectid",OldRes[i].sResID);
             routenode.setAttribute("objectno",OldRes[i].sResNo);
	         // A null name or remark becomes an empty attribute, so every res element carries both
	         // attributes.
	         if(OldRes[i].sResName!=null)
	         routenode.setAttribute("objectname",OldRes[i].sResName);
	         else
	         routenode.setAttribute("objectname","");
	         if(OldRes[i].sReMark!=null)
	         routenode.setAttribute("ReMark",OldRes[i].sReMark);
	         else
	         routenode.setAttribute("ReMark","");
	         
             if (OldRes[i].RelatedObject!=null)
             {
	          routenode.setAttribute("parenttypeid",
	                                 Integer.toString(OldRes[i].RelatedObject.iResTypeID));
	          routenode.setAttribute("parentobjectid",
	                                 OldRes[i].RelatedObject.sResID);
	          routenode.setAttribute("parentobjectno",
	                                 OldRes[i].RelatedObject.sResNo);
	          routenode.setAttribute("parenttype",dao.GetResTypeName(
	              OldRes[i].RelatedObject.iResTypeID));
	          // A grandparent is written as link attributes. Its type name comes from its
	          // sTypeName field rather than the DAO, so it is empty unless that field was set.
	          if (OldRes[i].RelatedObject.RelatedObject != null)
	          {
	            routenode.setAttribute("linktypeid",
	                                   Integer.toString(OldRes[i].RelatedObject.
	                RelatedObject.iResTypeID));
	            routenode.setAttribute("linkobjectid",
	                                   (OldRes[i].RelatedObject.RelatedObject.sResID));
	            routenode.setAttribute("linkobjectno",
	                                   (OldRes[i].RelatedObject.RelatedObject.sResNo));
	            routenode.setAttribute("linktype",
	                                   (OldRes[i].RelatedObject.RelatedObject.sTypeName));
	          }
             }
             nodenew.appendChild(routenode);
         }
       } 
         return nodenew;
    }

  public String toDOM_New(Res[] OldRes,String GD)
  {
    // Builds the document as a string; only the declaration names GB2312, and no encoding is
    // applied to the string itself.
    String result = "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
    // GD is inserted verbatim into the route start tag, so it must already be well-formed
    // attribute text such as name="value" pairs.
    result=result+"<route error=\"\" "+GD+">";
     for(int i=0;i<OldRes.length;i++)
     {
       result=result+"<routenode ";
       PublicDAO dao =PublicDAOFactory.getDAO();
       // Values pass through escapeXml. A null value comes back null and is concatenated as the
       // text "null".
       result=result+"objecttype=\""+escapeXml(dao.GetResTypeName(OldRes[i].iResTypeID))+"\" ";
       result=result+"objectno=\""+escapeXml(OldRes[i].sResNo)+"\" ";
       if(OldRes[i].sResName!=null){
         result=result+"objectname=\""+escapeXml(OldRes[i].sResName)+"\" ";
       }
       if (OldRes[i].RelatedObject!=null)
         {
           result=result+"parentobjecttype=\""+ escapeXml(dao.GetResTypeName(OldRes[i].RelatedObject.iResTypeID))+"\" ";
           result=result+"parentobjectno=\""+ escapeXml(OldRes[i].RelatedObject.sResNo)+"\" ";
         }
         else
         {
           // Without a parent, the parent attributes are still written empty, and the child
           // attributes are always empty, so routenodes differ in attribute set only by
           // objectname.
           result=result+"parentobjecttype=\"\" ";
           result=result+"parentobjectno=\"\" ";
         }
          result=result+"childobjecttype=\"\" childobjectno=\"\" />";
       }
     result=result+"</route>";
     return result;
  }
  /**
   * 转义XML属性值中的特殊字符; null passes through unchanged
   */
  public static String escapeXml(String value)
  {
    if (value==null)
      return null;
    // & is replaced first so the entities added by the later replacements are not escaped again;
    // e.g. a<"b becomes a&lt;&quot;b.
    return value.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;")
        .replace("\"","&quot;").replace("'","&apos;");
  }
  /**
   * 转换为资源类对象
   * @param OldRouter ResRouterModel[]
   * @return Res[]
   */
  public Res[] CopyFromResRouterModel(ResRouterModel[] OldRouter)
  {
    // By default the codes are taken from the router model.
    return CopyFromResRouterModel(OldRouter, true);
  }

  public Res[] CopyFromResRouterModel(ResRouterModel[] OldRouter, boolean tt)
  {
    try
    {
      Res updateres = null;
      Res updaterelateres = null;
      ArrayList allnodes = new ArrayList();
      for (int i = 0; i < OldRouter.length; i++)
      {
        updaterelateres = null;
        updateres = null;
        int iparentresid=0;
        int iresid = 0;
        String parentid="";
        String resid="";
        // A null or empty parent type becomes 0, and a parent Res is built even then from whatever
        // parentid holds.
        if(OldRouter[i].parenttypeid!=null&&!OldRouter[i].parenttypeid.equals(""))
        iparentresid=Integer.parseInt(OldRouter[i].parenttypeid);
        parentid= OldRouter[i].parentid;
    	if(tt){
        // With tt true, an empty parentNo makes the constructor derive the code from type and ID,
        // and any other value is used as given; with tt false, the code is left empty.
        if(OldRouter[i].parentNo.equalsIgnoreCase(""))
        	 updaterelateres = new Res(iparentresid,parentid, null);
        else
        	updaterelateres = new Res(iparentresid,parentid, OldRouter[i].parentNo,null);	
    	}
    	else
    	{
    		 updaterelateres = new Res(iparentresid,parentid, "",null);
    	}
        iresid = Integer.parseInt(OldRouter[i].epttypeid);
        resid = OldRouter[i].eptid;
        if(tt){
        if (OldRouter[i].eptNo.equalsIgnoreCase(""))
        {
          // The constructor deep-copies updaterelateres, so each child holds its own copy of its
          // parent.
          updateres = new Res(iresid, resid,
                              updaterelateres);
        }
         else
         {
        	updateres = new Res(iresid, resid, OldRouter[i].eptNo,
                     updaterelateres);
         }
        }else{
        	updateres = new Res(iresid, resid, "",
                    updaterelateres);
            }
        allnodes.add(updateres);
      }
      return (Res[]) allnodes.toArray(new Res[0]);
    }
    catch(Exception e)
    {
      // Any failure, such as a non-numeric epttypeid or a null eptNo when tt is true, discards the
      // partial list and returns null.
      WriteError("CopyFromResRouterModel",e.getMessage());
      return null;
    }
  }
  /**
   * 配置调度资源结果
   * @param oldres Res[]
   * @param dispatchresult String
   */
  public void SelectResInDispatch(Res[] oldres,String dispatchresult)
  {
    // One DispatchRecord is reused for all entries, and each resource is recorded under
    // dispatchresult by its type ID as a string and its ID.
    DispatchRecord tmpDispatchRecord= new DispatchRecord();
    for (int i = 0; i < oldres.length; i++)
    {
      tmpDispatchRecord.selectResInDispatch(dispatchresult, Integer.toString(oldres[i].iResTypeID),oldres[i].sResID);
    }
  }
  /**
   * 自动生成资源编码
   */
  public void AutoSetResNo()
  {
    // Uses the same derivation as the three-argument constructor; call it after changing the type
    // or ID to keep the code in step.
    sResNo = ResObjectValue.getResObjectNo(Integer.toString(iResTypeID),sResID);
  }

}
