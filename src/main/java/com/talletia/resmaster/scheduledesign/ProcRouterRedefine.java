/*
 * Re-routes telephone cable pairs and optical fibres when a cross-connect box, MDF or ODF along
 * their routes changes. processBuiz reads an "input" element and branches on operttype. Each
 * branch snapshots route XML through procquery before and after batchModifyRouterNew, stores a
 * history row through the reconnect DAO and writes a "reconnect" element as output.
 * batchModifyRouter, batchUpdateRouter and ConnectBoxAdd loop over the pairs of a section number,
 * rebuild each pair's route as a Res array, then delete and reinsert it, reporting one "cblpair"
 * element per pair. Oproadredefine does the same for optical routes, but gathers the errors and
 * throws them at the end.
 */
package com.talletia.resmaster.scheduledesign;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.connection.dao.ReconRouteInfoDAO;
import com.talletia.resmaster.pipeline.connection.module.ReconRouteVO;
import com.talletia.resmaster.scheduledesign.handler.CustomHandler;
import com.talletia.resmaster.scheduledesign.model.PairLinkModel;
import com.talletia.resmaster.scheduledesign.model.ResObjectValue;
import com.talletia.resmaster.scheduledesign.model.ResRouterModel;
import com.talletia.resmaster.scheduledesign.pubproc.PublicDAO;
import com.talletia.resmaster.scheduledesign.pubproc.PublicDAOFactory;
import com.talletia.resmaster.scheduledesign.reconnect.ReConnectDAO;
import com.talletia.resmaster.scheduledesign.reconnect.ReConnectDAOFactory;
import com.talletia.resmaster.scheduledesign.util.FindRoute;
import com.talletia.resmaster.scheduledesign.util.Res;
import com.talletia.resmaster.scheduledesign.util.XMLParser;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>Title: ProcRouterRedefine</p>
 * <p>Description: 路由中的资源重定义</p>
 */

public class ProcRouterRedefine extends CustomHandler{
  public ProcRouterRedefine() {
  }

 /***************************************************
  * <p><strong>说明：</strong>内部异常类，用于跳出当前线对的处理</p>
  ***************************************************/
  private static class BreakException extends Exception
  {
    /**
     * Handler instance that raised the break; both constructors set it.
     */
    private  final ProcRouterRedefine owner;
    public BreakException(ProcRouterRedefine owner, String msg)
    {
      super(msg);
      this.owner=owner;
    }
    /**
     * The batch methods set errorinfo before throwing, so this form carries no message. The
     * per-pair catch swallows the exception, and the finally block reports errorinfo for that
     * pair.
     */
    public BreakException(ProcRouterRedefine owner)
    {
     this.owner=owner;
    }
  }

  /**
   * Handler state that each processBuiz call overwrites from the "operator" attribute. It is then
   * passed on to batchModifyRouterNew and stored under OPERATOR in the history row.
   */
  private String OperatorName = new String();

  /**
   * Builds the route snapshots: batchQueryRouter(801, id) fetches the pair links and toXML renders
   * them with the object number.
   */
  ProcRouterQuery procquery=new ProcRouterQuery();

  /**
   * Output is written only for operttype "1", "3" or "2", and each of those branches returns
   * straight after setOutputContent. If the input is not an Element, or operttype has any other
   * value, the method ends without output. A null operttype throws NullPointerException, which the
   * catch below turns into an AppException.
   */
  public void processBuiz() throws AppException, XMLDocException
  {
    Debug.println("ProcRouterRedefine...");
    Document document = getDOM();
    // e is the wrapper that becomes the output. vo's first element is thrown away, because each
    // branch replaces it with the "result" element returned by batchModifyRouterNew.
    Element e = document.createElement("reconnect");
    Element vo = document.createElement("reconnect");
    HashMap map = new HashMap();

    try
    {
      Node n = getInputContent("input", false);
      if(n instanceof Element)
      {
        Element input = (Element)n;
        String operttype  = XMLDocUtils.getAttributeAsString(input,"operttype",false);
        String recon_type = XMLDocUtils.getAttributeAsString(input,"recon_type",false);
        String project_no = XMLDocUtils.getAttributeAsString(input,"project_no",false);
        OperatorName      = XMLDocUtils.getAttributeAsString(input,"operator",false);
        Element old      = XMLDocUtils.getChild(input,"old",false);
        String old_typeid = XMLDocUtils.getAttributeAsString(old,"typeid",false);
        String old_objectid = XMLDocUtils.getAttributeAsString(old,"objectid",false);

        // The "new" child is read with a different flag from "old", and newm may come back null.
        // In that case new_typeid and new_objectid stay null and are passed on unchanged.
        Element newm      = XMLDocUtils.getChild(input,"new",true);
        String new_typeid = null;
        String new_objectid = null;

        if(newm!=null)
        {
          new_typeid = XMLDocUtils.getAttributeAsString(newm,"typeid",false);
          new_objectid = XMLDocUtils.getAttributeAsString(newm,"objectid",false);
        }

        // 如果是单条处理
        if(operttype.equals("1"))
        {
          // Single mode: both snapshots and the re-route itself all use new_objectid. The first
          // snapshot is taken before batchModifyRouterNew changes the links and the second after,
          // so the history row holds the route XML from before and after the change.
          String str = "";
          PairLinkModel[] pairlinks=procquery.batchQueryRouter(801,new_objectid);
          String objectno=ResObjectValue.getResObjectNo(old_typeid,old_objectid);
          str=procquery.toXML(document,old_objectid,objectno,pairlinks);
          Debug.println("OLD_ROUTER_INFO:"+str);

          // operttype is passed in the recon_type parameter, and batchModifyRouterNew parses it as
          // an int. For example, "1" is stored as ReconType 1. The input's recon_type attribute is
          // only written into the history map.
          vo = batchModifyRouterNew(document,new_objectid,project_no,operttype,OperatorName);

          pairlinks=procquery.batchQueryRouter(801,new_objectid);
          objectno=ResObjectValue.getResObjectNo(new_typeid,new_objectid);
          String newstr=procquery.toXML(document,new_objectid,objectno,pairlinks);
          Debug.println("NEW_ROUTER_INFO:"+newstr);

          map = new HashMap();
          map.put("RECON_TYPE",recon_type);
          map.put("RES_TYPE_ID",old_typeid);
          map.put("OLD_OBJECT_ID",old_objectid);
          map.put("NEW_OBJECT_ID",new_objectid);
          map.put("OPERATOR",OperatorName);
          map.put("OLD_ROUTER_INFO",str);
          map.put("NEW_ROUTER_INFO",newstr);
          // The map keys are the column names that insertReConnHis receives, one row per re-route.
          // A failure here aborts the branch before any output is set.
          ReConnectDAOFactory.getDAO().insertReConnHis(map);
          // Replaces the error attribute that batchModifyRouterNew put on its result with an empty
          // value. Only the single branch does this.
          vo.setAttribute("error","");
          e.appendChild(vo);
          setOutputContent(e);

          return;
        }
        //如果是批处理
        if(operttype.equals("3"))
        {
          String str = "";
          // Batch mode: the old snapshot and the re-route both use old_objectid. The new snapshot
          // is then taken for new_objectid, so the history row compares the two objects.
          PairLinkModel[] pairlinks=procquery.batchQueryRouter(801,old_objectid);
          String objectno=ResObjectValue.getResObjectNo(old_typeid,old_objectid);

          str=procquery.toXML(document,old_objectid,objectno,pairlinks);
          Debug.println("OLD_ROUTER_INFO:"+str);

          vo = batchModifyRouterNew(document,old_objectid,project_no,operttype,OperatorName);

          pairlinks=procquery.batchQueryRouter(801,new_objectid);
          objectno=ResObjectValue.getResObjectNo(new_typeid,new_objectid);
          String newstr=procquery.toXML(document,new_objectid,objectno,pairlinks);
          Debug.println("NEW_ROUTER_INFO:"+newstr);

          map = new HashMap();
          map.put("RECON_TYPE",recon_type);
          map.put("RES_TYPE_ID",old_typeid);
          map.put("OLD_OBJECT_ID",old_objectid);
          map.put("NEW_OBJECT_ID",new_objectid);
          map.put("OPERATOR",OperatorName);
          map.put("OLD_ROUTER_INFO",str);
          map.put("NEW_ROUTER_INFO",newstr);
          ReConnectDAOFactory.getDAO().insertReConnHis(map);
          e.appendChild(vo);
          setOutputContent(e);

          return;
        }
        //如果是扩容
        if(operttype.equals("2"))
        {
          String old_child_typeid;
          String old_child_objectid;

          // Expansion mode: every child node of "old" is cast to Element, so "old" must contain
          // only element children with no whitespace text between them. Any other node throws
          // ClassCastException, and the catch below wraps it as an AppException.
          NodeList nl =old.getChildNodes();

          for (int i = 0; i<nl.getLength();i++)
          {
            Element child = (Element) nl.item(i);
            old_child_typeid = child.getAttribute("typeid");
            old_child_objectid = child.getAttribute("objectid");

            PairLinkModel[] pairlinks=procquery.batchQueryRouter(801,old_child_objectid);
            // The object number combines the parent's typeid with the child's objectid.
            String objectno=ResObjectValue.getResObjectNo(old_typeid,old_child_objectid);

            String str = procquery.toXML(document,old_child_objectid,objectno,pairlinks);
            Debug.println("OLD_ROUTER_INFO:"+str);

            // Each child gets its own batchModifyRouterNew call, and its result element is
            // appended to e. The output therefore holds one "result" per child, in document order.
            vo = batchModifyRouterNew(document,old_child_objectid,project_no,operttype,OperatorName);

            pairlinks=procquery.batchQueryRouter(801,new_objectid);
            objectno=ResObjectValue.getResObjectNo(new_typeid,new_objectid);
            String newstr=procquery.toXML(document,new_objectid,objectno,pairlinks);
            Debug.println("NEW_ROUTER_INFO:"+newstr);

            map = new HashMap();
            map.put("RECON_TYPE",recon_type);
            map.put("RES_TYPE_ID",old_typeid);
            // The history row records the parent's old object id for every child. The child id
            // appears only inside OLD_ROUTER_INFO.
            map.put("OLD_OBJECT_ID",old_objectid);
            map.put("NEW_OBJECT_ID",new_objectid);
            map.put("OPERATOR",OperatorName);
            map.put("OLD_ROUTER_INFO",str);
            map.put("NEW_ROUTER_INFO",newstr);
            ReConnectDAOFactory.getDAO().insertReConnHis(map);

            e.appendChild(vo);
          }
          setOutputContent(e);
          return;
        }

      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      // Any failure in the branches, including DAO and parsing errors, becomes an AppException
      // that keeps only the message.
      throw new AppException(ex.getMessage());
    }
  }

   /***************************************************
    * <b>函数名</b>：batchModifyRouter
    * <b>功能</b>：对批处理号下的线对重新生成路由
    *		1.查询出批处理号下的线对及其路由
    *		2.生成新路由并替换原路由
    *		3.断开原连接并重新连接
    * <b>参数说明</b>：
    *		operator--操作人
    *		sectionNo--路由分析批处理号
    *
    * <p><b>返回值</b>：处理结果节点</p>
    ***************************************************/
  public Element batchModifyRouter(Document document ,String operator,String sectionNo) throws DAOSysException
  {
    // Holds one "cblpair" element per pair. Its error and value attributes are added only if the
    // loop over the section's pairs finishes.
    Element root_element = document.createElement("result");

    ReConnectDAO dao =ReConnectDAOFactory.getDAO();

    PublicDAO publicdao = PublicDAOFactory.getDAO();

    XMLParser parser = new XMLParser();

    String errorinfo = "";
    Res mdf = null; // MDF
    Res newPort = null; // 新的交接箱端子
    Res oldPort = null; // 旧的交接箱端子
    String objectid = "";
    String objectno = "";
    String tel_number = "";
    // Starts at "0" and becomes "1" as soon as any pair ends with a non-empty errorinfo. It never
    // goes back to "0".
    String error = "0"; //返回检查是否有错误
    String value = ""; //返回检查到的问题描述
    try
    {
      String[] arr = dao.findPairBySect(sectionNo);
      for(int i = 0; i<arr.length;i++)
      {
        try
        {
          // These values are reset for each pair so that the finally block reports only this
          // pair's state.
          errorinfo = "";
          objectid = arr[i];
          oldPort = null;
          newPort = null;
          // The object number is looked up with type "802" for the pair id.
          objectno = ResObjectValue.getResObjectNo("802",arr[i]);

          int mdfindex = -1, oldportindex = -1;

          ArrayList freessql = new ArrayList();
          ArrayList freesque = new ArrayList();
          ArrayList nowssql = new ArrayList();
          ArrayList nowsque = new ArrayList();


          // The pair's link gives the linkid whose stored route is read, deleted and replaced
          // below.
          PairLinkModel linkmdl = dao.findLinkByOnePair(arr[i]);

          ResRouterModel[] gojs = (ResRouterModel[])
              dao.findRoutersFromPair(linkmdl.linkid,true).toArray(new ResRouterModel[0]);
          Res[] gojrs = new Res().CopyFromResRouterModel(gojs);

          //1.找MDF
          for(int j = 0;j<gojrs.length;j++)
          {
            // The MDF is the related object of the first route node whose related type is 302.
            // mdfindex marks where the part of the route that gets replaced ends.
            if(gojrs[j].RelatedObject.iResTypeID==302)
            {
              mdf = gojrs[j].RelatedObject.Copy();
              mdfindex = j;
              break;
            }
          }

          if(mdfindex < 0)
          {
            errorinfo="原路由中没有找到MDF";
            throw new BreakException(this);
          }
          //2.找电话号码
          for(int j = gojrs.length-1;j>=0;j--)
          {
            // The scan runs backward, so the number comes from the last node of type 2422 or 2813.
            // If no such node exists, tel_number keeps its current value.
            if(gojrs[j].iResTypeID==2422 || gojrs[j].iResTypeID==2813)
            {
              tel_number = dao.getTelNumInPort(gojrs[j].iResTypeID,gojrs[j].sResID);
              break;
            }
          }

          //3.找交接箱端子
          Res[] resport =
              publicdao.GetNextObjectByConjunction("CBL",arr[i]);

          // Takes the pair's conjunctions in order and stops at the first one whose
          // SetRelatedObject(803) fails. A conjunction that is already in the route clears
          // oldPort. The first one that is not in the route becomes newPort, and its 803 related
          // object becomes oldPort.
          for(int j =0 ;j<resport.length;j++)
          {
            if(resport[j].SetRelatedObject(803))
            {
              oldPort = resport[j].RelatedObject.Copy();
              for(int k = 0;k<gojs.length;k++)
              {
                if(resport[j].sResID.equalsIgnoreCase(gojrs[k].sResID))
                {
                  oldPort = null;
                  break;
                }
              }
            }
            else
            {
              break;
            }

            if(oldPort!=null)
            {
              newPort = resport[j];
              break;
            }
          }

          // oldPort stays null if every candidate was already in the route, or if the scan stopped
          // before any candidate.
          if(oldPort == null)
          {
            errorinfo = "原路由中没有找到与当前线对跳接的交接箱";
            throw new BreakException(this);
          }

          //4.找旧端子
          for(int j = 0; j<gojrs.length;j++)
          {
            // oldportindex is the pair's own position in the route. It stays -1 if the pair is
            // absent.
            if(gojrs[j].sResID.equalsIgnoreCase(arr[i]))
            {
              oldportindex = j;
              break;
            }
          }
          //5.生成新路由
          FindRoute route = new FindRoute(oldPort,mdf,30901);
          route.sRoadID = linkmdl.roadid;

          if(!route.sErrorLog.equalsIgnoreCase("") )
          {
            //只要有一个出错就把所有的信息保留
            errorinfo = oldPort.sResNo+"至"+
                mdf.sResNo+"宏观路由生成失败\n"+route.sErrorLog;

            throw new BreakException(this);
          }

          if(!route.AutoSelect())
          {
            //只要有一个出错就把所有的信息保留
            errorinfo = oldPort.sResNo+"至"+
                mdf.sResNo+"微观路由生成失败\n"+route.sErrorLog;
            throw new BreakException(this);
        	}
        	
        	// New route = gojrs[0..oldportindex] + newPort + every ResChildRouter node +
        	// gojrs[mdfindex+1..]. Example: 8 nodes, oldportindex 2, mdfindex 5 and 3 child nodes
        	// give 3+1+3+2 = 9 nodes, with original nodes 3 to 5 replaced.
        	ArrayList newres = new ArrayList();
        	
        	for (int j = 0;j<=oldportindex; j++)
        	{
        	  newres.add(gojrs[j]);
        	}

          newres.add(newPort);

          for (int j = 0;j<route.ResChildRouter.length; j++)
          {
            newres.add(route.ResChildRouter[j]);
          }
          for (int j = mdfindex+1; j<gojrs.length; j++)
          {
            newres.add(gojrs[j]);
          }

          Res[] newrs = (Res[])newres.toArray(new Res[0]);


          // Two links to break: the two nodes after the pair, and the MDF node with its successor.
          // If oldportindex+2 or mdfindex+1 is past the end, the index exception reaches the
          // generic catch and becomes errorinfo.
          freessql.add(gojrs[oldportindex+1]);
          freesque.add(gojrs[oldportindex+2]);

          freessql.add(gojrs[mdfindex]);
          freesque.add(gojrs[mdfindex+1]);

          // Two links to make: the node after the pair joins the first new child node, and the
          // last child node joins the node after the MDF. Their related objects are set to 803 and
          // 302 before the lists are filled.
          gojrs[oldportindex+1].SetRelatedObject(803);
          route.ResChildRouter[0].SetRelatedObject(803);

          nowssql.add(gojrs[oldportindex+1]);
          nowsque.add(route.ResChildRouter[0]);

          route.ResChildRouter[route.ResChildRouter.length-1].SetRelatedObject(302);
          gojrs[mdfindex+1].SetRelatedObject(302);

          nowssql.add(route.ResChildRouter[route.ResChildRouter.length-1]);
          nowsque.add(gojrs[mdfindex+1]);



          //6.删除原路由

          if(!publicdao.DeletePairRoute(linkmdl.linkid))
          {
            // The old route is deleted before the insert. If the delete fails, the pair stops here
            // and its stored route stays as it was.
            errorinfo = "原路由删除失败";
            throw new BreakException(this);
        	}

          //7.保存新路由

          if(!publicdao.InsertPairRoute( newrs , linkmdl.linkid) )
          {
            // A failed insert only records errorinfo, so the disconnect and connect steps below
            // still run for this pair.
            errorinfo = "新路由保存失败";
          }

          Res[] freessqlrs = (Res[])freessql.toArray(new Res[0]);
          Res[] freesquerrs = (Res[])freesque.toArray(new Res[0]);

          // The free lists and the now lists are filled in parallel, so the entries at the same
          // index form one pair to break or join.
          parser.disConnectByID(freessqlrs,freesquerrs,1);

          parser.LineConnect((Res[])nowssql.toArray(new Res[0]), (Res[])nowsque.toArray(new Res[0]) , 1);

        }
        catch(BreakException be){}
        catch(Exception be)
        {
          // Any exception other than BreakException passes its message to the pair's report.
          errorinfo = be.getMessage();
        }
        finally
        {
          // Runs for every pair, whether it succeeded, broke or failed, so the result has one
          // "cblpair" per pair id, with an empty errorinfo on success.
          if(!errorinfo.equalsIgnoreCase(""))
          {
            error="1";
            value="路由割接过程中出现割接失败的路由";
          }
          Element element = document.createElement("cblpair");
          element.setAttribute("objectid", objectid);
          element.setAttribute("objectno", objectno);
          element.setAttribute("tel_number", tel_number);
          element.setAttribute("errorinfo", errorinfo);
          root_element.appendChild(element);
        }
      }

      root_element.setAttribute("error",error);
      root_element.setAttribute("value", value);
    }
    catch(Exception e)
    {
      // If the pair lookup itself fails, the message is only printed, and the result is returned
      // without error or value attributes.
      Debug.println(e.getMessage());
    }

    return  root_element;
  }

    /**
     * Records, for each link that getLinkIdByRes(801, objectid) returns, a ReconRouteVO marked "0"
     * for the current link id. It then calls changeRouteByLinkId and marks the returned link id
     * "1". The project number and the parsed reconnect type go on both records. The first failing
     * link ends the loop.
     */
    public Element batchModifyRouterNew(Document document ,String objectid,String project_no,String recon_type,String operator) throws AppException
    {
       Element root_element = document.createElement("result");

      ReConnectDAO dao =ReConnectDAOFactory.getDAO();

      String errorinfo = "";

      // Starts empty and is set to "0" when a link fails. processBuiz's single mode later
      // overwrites it with "".
      String error = ""; //返回检查是否有错误
      String value = ""; //返回检查到的问题描述
    try
    {
        String[] arr = dao.getLinkIdByRes(801,objectid);
        for(int i=0; i<arr.length; i++)
        {
          try
          {
         	ReconRouteVO voNew =new ReconRouteVO();
         	voNew.setReconPrjNO(project_no);
   			// recon_type must be numeric: "3" becomes 3, while a non-numeric value throws
   			// NumberFormatException and fails the link.
   			voNew.setReconType(Integer.parseInt(recon_type));
   			voNew.setIsOldRoute("0");
  			voNew.setLinkId(arr[i]);

  			ReconRouteInfoDAO routeNew =new ReconRouteInfoDAO();
  			routeNew.insertRoute(voNew);

          	//改变路由并将新路由返回
    		String linkid =dao.changeRouteByLinkId(arr[i]);

 			// changeRouteByLinkId may return null. In that case no "1" record is written for this
 			// link.
 			ReconRouteVO voOld =new ReconRouteVO();
  			voOld.setReconPrjNO(project_no);
  			voOld.setReconType(Integer.parseInt(recon_type));
   			voOld.setIsOldRoute("1");
  			voOld.setLinkId(linkid);

 			ReconRouteInfoDAO routeOld =new ReconRouteInfoDAO();
  			if(linkid!=null)
  				routeOld.insertRoute(voOld);

          }
        catch(Exception e)
        {
          e.printStackTrace();
          errorinfo = e.getMessage();
          // The per-link failure is rethrown, which ends the loop after the finally block has
          // appended this link's element.
          throw new AppException(e.getMessage());
        }
        finally
        {
          if(!errorinfo.equalsIgnoreCase(""))
          {
            error="0";
            value="路由割接过程中出现割接失败的路由";
          }
          // One element per link, carrying only errorinfo and no pair identity.
          Element element = document.createElement("cblpair");
          element.setAttribute("errorinfo", errorinfo);
          root_element.appendChild(element);
        }

        }

      root_element.setAttribute("error",error);
      root_element.setAttribute("value", value);
    }
    catch(Exception e)
    {
      Debug.println(e.getMessage());
    }

    return  root_element;
   }

   /***************************************************
	* <b>函数名</b>：batchUpdateRouter
	* <b>功能</b>：按线对重新解析宏观路由并保存
	* <b>参数说明</b>：
	*		objectid-- 批处理号
	*		operator -- 操作人
	*		linkids -- 用于返回处理过的linkid
    * <p><b>返回值</b>：处理结果节点</p>
    ***************************************************/
  public Element batchUpdateRouter(Document document ,String objectid,String operator,List linkids) throws DAOSysException
  {
    // Same report layout as batchModifyRouter. Here objectno and tel_number are never filled, so
    // each "cblpair" carries them empty.
    Element root_element = document.createElement("result");

    ReConnectDAO dao =ReConnectDAOFactory.getDAO();

    PublicDAO publicdao = PublicDAOFactory.getDAO();

    XMLParser parser = new XMLParser();

    String errorinfo = "";
    String objectno = "";
    String objectid1 = "";
    String tel_number = "";
    String error = "0"; //返回检查是否有错误
    String value = ""; //返回检查到的问题描述
    try
    {
      String[] arr = dao.findPairBySect(objectid);
      for(int i = 0; i<arr.length;i++)
      {
        try
        {
          errorinfo = "";
          objectid1 = arr[i];

          //1、找到路由，并记录其linkid
          PairLinkModel linkmdl = dao.findOnlyLinkByOnePair(802,arr[i]);  // 802线对
          // The linkid is added to the caller's list before the route is rebuilt, so links whose
          // rebuild later fails are listed too.
          linkids.add(linkmdl.linkid);

					//2、将路由解析成宏观路由
		      ResRouterModel[] gojs =(ResRouterModel[])dao.findRoutersFromPair(linkmdl.linkid,false).toArray(new ResRouterModel[0]);//查询到的所有接点数组
			  // Only gojrs[0] of the stored route is used. The rest of the new route is found by
			  // following CBL conjunctions from that node.
			  Res[] gojrs = new Res().CopyFromResRouterModel(gojs,false);//转换接点类型
			  List newRoutes=new ArrayList();//建立新路由的存放列表
			  Res[] nextres=null;//建立下一个资源的临时存放处
			  Res[] nextres2=null;//建立下一个资源的临时存放处
			  Res pre_res=null;//建立上一个资源的临时存放处
			  Res cur_res=null;//建立当前资源的临时存放处
				
				// Each added node has its RelatedObject cleared, so the stored route holds bare
				// conjunction nodes.
				newRoutes.add(gojrs[0]);//将路由的第一个接点添加到新路由列表中
				nextres=publicdao.GetNextObjectByConjunction("CBL",gojrs[0].sResID);//取出与第一个接点相连的接点
				nextres[0].RelatedObject=null;//设置关联资源为空
				newRoutes.add(nextres[0]);//将取出的接点添加到新路由列表
				pre_res=gojrs[0];//记录初始接点的资源
				cur_res=nextres[0];//记录接下来接点的资源
				//以循环方式添加其余的接点到新路由列表中
				while(true)
				{
					// Walks the chain one node at a time. A node with a single conjunction is
					// taken as the end. Otherwise the one of the first two conjunctions that is
					// not the previous node is added. Example: neighbours [prev, X] add X and move
					// on to X. A node with no conjunctions throws an index exception, which
					// becomes errorinfo.
					nextres2=publicdao.GetNextObjectByConjunction("CBL",cur_res.sResID);
					
					if (nextres2.length==1) break; //只有一个，则退出循环
					else
					{
						if (nextres2[0].sResID.compareTo(pre_res.sResID)==0)
						//取出的第一个接点就是上一个接点，则取另一个
						{
							nextres2[1].RelatedObject=null;
							newRoutes.add(nextres2[1]);
							pre_res=cur_res;
							cur_res=nextres2[1];
						}
						else
						{
							nextres2[0].RelatedObject=null;
							newRoutes.add(nextres2[0]);
							pre_res=cur_res;
							cur_res=nextres2[0];
						}	
					}
				}
				Res[] final_route=(Res[])newRoutes.toArray(new Res[0]);


//结束解析宏观

          //3、删除原来的路由

          if(!publicdao.DeletePairRoute(linkmdl.linkid))
          {
            // As in batchModifyRouter, a failed delete stops the pair before the insert is tried.
            errorinfo = "原路由删除失败";
            throw new BreakException(this);
          }

          //4、保存更换后的新路由
          if(!publicdao.InsertPairRoute(final_route , linkmdl.linkid) )
          {
            // A failed insert is reported for the pair, but the loop goes on to the next one.
            errorinfo = "新路由保存失败";
          }
        }
        catch(BreakException be){}
        catch(Exception be)
        {
          errorinfo = be.getMessage();
        }
        finally
        {
          if(!errorinfo.equalsIgnoreCase(""))
          {
            error="1";
            value="路由割接过程中出现割接失败的路由";
          }
          Element element = document.createElement("cblpair");
          element.setAttribute("objectid", objectid1);
          element.setAttribute("objectno", objectno);
          element.setAttribute("tel_number", tel_number);
          element.setAttribute("errorinfo", errorinfo);
          root_element.appendChild(element);
        }
      }

      root_element.setAttribute("error",error);
      root_element.setAttribute("value", value);
    }
    catch(Exception e)
    {
      Debug.println(e.getMessage());
    }
    return  root_element;
   }

    /***************************************************
    * <b>函数名</b>：ConnectBoxAdd
    * <b>功能</b>：交接箱扩容时的路由割接处理函数
    * <b>参数说明</b>：
    *		objectid--指定交接箱编号
    *		sectionNo--路由分析批处理号
    *
    * <p><b>返回值</b>：处理结果节点</p>
    ***************************************************/
  public Element ConnectBoxAdd(Document document ,String objectid,String sectionNo) throws DAOSysException
  {
    // Results use the same "cblpair" layout as batchModifyRouter, with tel_number left empty and
    // its own value text on failure.
    Element root_element = document.createElement("result");

    ReConnectDAO dao =ReConnectDAOFactory.getDAO();

    PublicDAO publicdao = PublicDAOFactory.getDAO();

    XMLParser parser = new XMLParser();

    String errorinfo = "";
    Res newRes = null; // 新的交接箱端子
    Res oldRes = null;
    String objectno = "";
    String objectid1 = "";
    String tel_number = "";
    String error = "0"; //返回检查是否有错误
    String value = ""; //返回检查到的问题描述
    try
    {
      String[] arr = dao.findPairBySect(sectionNo);
      for(int i = 0; i<arr.length;i++)
      {
        try
        {
          errorinfo = "";
          objectid1 = arr[i];
          objectno = ResObjectValue.getResObjectNo("802",arr[i]);
          newRes = null;
          oldRes = null;

          // portindex becomes the box terminal next to the pair. equipindex is the terminal beyond
          // it, and tempindex is the main-cable pair beyond that. Indexes left at -1 select the
          // error thrown below.
          int portindex = -1, equipindex =-1,tempindex=-1;

          ArrayList freessql = new ArrayList();
          ArrayList freesque = new ArrayList();
          ArrayList nowssql = new ArrayList();
          ArrayList nowsque = new ArrayList();


          PairLinkModel linkmdl = dao.findLinkByOnePair(arr[i]);

          ResRouterModel[] gojs = (ResRouterModel[])
              dao.findRoutersFromPair(linkmdl.linkid,true).toArray(new ResRouterModel[0]);
          Res[] gojrs = new Res().CopyFromResRouterModel(gojs);

          //1.找当前线对在路由中的位置
          for(int j = 0;j<gojrs.length;j++)
          {
            // If the pair is not in the route, portindex stays -1, and the neighbour check reads
            // gojrs[-2]. The resulting index exception becomes errorinfo.
            if(gojrs[j].sResID.equalsIgnoreCase(arr[i]))
            {
              portindex = j;
              break;
            }
          }
          //2.找指定交接箱在路由中的端子
          if(gojrs[portindex-1].SetRelatedObject(803))
          {
            if(gojrs[portindex-1].RelatedObject.sResID.equalsIgnoreCase(objectid))
            {
              // The box terminal lies before the pair, so the indexes step toward the route start.
              // Example: pair at 5 gives portindex 4, equipindex 3 and tempindex 2. The else
              // branch mirrors this after the pair (6, 7, 8), but it is checked only when the node
              // before does not resolve to an 803 object.
              portindex--;
              equipindex=portindex-1;
              tempindex=equipindex-1;
            }
          }
          else if(gojrs[portindex+1].SetRelatedObject(803))
          if(gojrs[portindex+1].RelatedObject.sResID.equalsIgnoreCase(objectid))
          {
            portindex++;
            equipindex=portindex+1;
            tempindex=equipindex+1;
          }

          if(portindex < 0)
          {
            errorinfo="原路由中没有找到与当前配缆线对成端的指定交接箱的电端子";
            throw new BreakException(this);
          }
          // Copies of the current terminals are kept as the links to break, so the changes to
          // gojrs below do not affect them.
          freessql.add(gojrs[portindex].Copy());

          if(equipindex < 0)
          {
            errorinfo="原路由中没有找到与主缆线对成端的指定交接箱的电端子";
            throw new BreakException(this);
          }

          freesque.add(gojrs[equipindex].Copy());

          if(tempindex < 0)
          {
            errorinfo="原路由中没有找到与指定交接箱下电端子成端的主缆线对";
            throw new BreakException(this);
          }


          Res[] resport =
              publicdao.GetNextObjectByConjunction("CBL",arr[i]);

          // Scans the pair's conjunctions until SetRelatedObject(803) first fails. Each terminal
          // of box objectid is added to the break list, and the last one becomes newRes.
          for(int j =0 ;j<resport.length;j++)
          {
            if(resport[j].SetRelatedObject(803))
            {
              if(resport[j].RelatedObject.sResID.equalsIgnoreCase(objectid))
              {
                newRes = resport[j];
                freessql.add(newRes);
              }
            }
            else
            {
              break;
            }
          }

          if(newRes == null)
          {
            errorinfo = "指定交接箱没有找到与当前配缆线对当前跳接的电端子";
            throw new BreakException(this);
          }

          //3.重新建立
          resport = publicdao.GetNextObjectByConjunction("CBL",gojrs[tempindex].sResID);

          // Same scan for the main-cable pair at tempindex. It finds the box terminal that the
          // main cable is currently jumpered to.
          for(int j =0 ;j<resport.length;j++)
          {
            if(resport[j].SetRelatedObject(803))
            {
              if(resport[j].RelatedObject.sResID.equalsIgnoreCase(objectid))
              {
                oldRes = resport[j];
                freesque.add(oldRes);
              }
            }
            else
            {
              break;
            }
          }

          if(oldRes == null)
          {
            errorinfo = "指定交接箱没有找到与主缆线对当前跳接的电端子";
            throw new BreakException(this);
          }

          // The new route has the same length as the old one. Only the box terminal on the pair
          // side and the one on the main-cable side are replaced, by newRes and oldRes.
          ArrayList newres = new ArrayList();
          
          for(int j = 0;j<gojrs.length;j++)
          {
            if(j==portindex)
            {
            	newres.add(newRes);
            }
            else if(j==equipindex)
            {
            	newres.add(oldRes);
            }
            else
            	newres.add(gojrs[j]);
          }

          //6.删除原路由

          if(!publicdao.DeletePairRoute(linkmdl.linkid))
          {
            // The old route must be deleted before the insert. If the delete fails, the route
            // stays as it was and no disconnect runs.
            errorinfo = "原路由删除失败";
            throw new BreakException(this);
        	}

          //7.保存新路由

          if(!publicdao.InsertPairRoute((Res[])newres.toArray(new Res[0]) , linkmdl.linkid) )
          {
            errorinfo = "新路由保存失败";
          }

          parser.disConnectByID((Res[])freessql.toArray(new Res[0]),(Res[])freesque.toArray(new Res[0]),1);

          parser.LineConnect((Res[])nowssql.toArray(new Res[0]),(Res[])nowsque.toArray(new Res[0]) , 1);
        }
        catch(BreakException be){}
        catch(Exception be)
        {
          errorinfo = be.getMessage();
        }
        finally
        {
          if(!errorinfo.equalsIgnoreCase(""))
          {
            error="1";
            value="交接箱扩容过程中出现割接失败的路由";
          }
          Element element = document.createElement("cblpair");
          element.setAttribute("objectid", objectid1);
          element.setAttribute("objectno", objectno);
          element.setAttribute("tel_number", tel_number);
          element.setAttribute("errorinfo", errorinfo);
          root_element.appendChild(element);
        }
      }

      root_element.setAttribute("error",error);
      root_element.setAttribute("value", value);
    }
    catch(Exception e)
    {
      Debug.println(e.getMessage());
    }

    return  root_element;
   }

/***************************************************
    * <b>函数名</b>：Oproadredefine
    * <b>功能</b>：实现ODF或光交接箱更换时光路由的再定义处理函数
    * <b>参数说明</b>：
    * sectionNo:批处理号
	* resType:原资源类型编号（只支持302和703）
	* parentResId:原资源编号
	* relatedType:新资源类型编号
	* newResId:新资源编号
	* userName:用户名
    * <p><b>返回值</b>：true -- 处理完成，出错时抛出异常</p>
    ***************************************************/
    public boolean Oproadredefine(String sectionNo,int resType,String parentResId,
	int relatedType,String newResId,String userName) throws DAOSysException
    {
		// Returns true only when every fibre went through without a recorded error. Fibres that
		// succeed are committed even when others fail, because the errors are thrown only after
		// the loop.
		try
		{
			switch(resType)
			{
				// Both resource types share one path, but only 302 builds a replacement route
				// below.
				case 302:
				case 703:
				{
		  //1、得到批处理号下所有的线对信息
		  ReConnectDAO dao =ReConnectDAOFactory.getDAO();
		  PublicDAO publicDao = PublicDAOFactory.getDAO();
          XMLParser parser = new XMLParser();
          String errorinfo = "";
          String telNumber = "";
          String pairID = "";
          List newRes=new ArrayList();
          String logInfo="";
          // Fibres are looked up under type 1008, and their routes are read as macro routes with
          // "706".
          String[] arr = dao.findPairBySect(1008,sectionNo);
          for(int i = 0; i<arr.length;i++)
          {
            try
            {
              Res[] resNew=null;
              Res reRes=null;
              int reResIndex=-1; //改变的资源在路由中的下标
              int preIndex = -1, nextIndex = -1;
              ArrayList oldObject1 = new ArrayList();//需要中断的端子 A端
              ArrayList oldObject2 = new ArrayList();//需要中断的端子 B端
              ArrayList newObject1 = new ArrayList();//需要连接的端子 A端
              ArrayList newObject2 = new ArrayList();//需要连接的端子 B端
              pairID = arr[i];
              //2、找到相应的路由
			  PairLinkModel linkmdl = dao.findLinkByOnePair(1008,pairID);
              //3、得到梳理后的宏观路由
              ResRouterModel[] gojs = (ResRouterModel[])
		  			dao.findRoutersFromPair(linkmdl.linkid,"706",false).toArray(new ResRouterModel[0]);
          	  Res[] gojrs = new Res().CopyFromResRouterModel(gojs,false);
              // reResIndex is the fibre's position in the macro route. It stays -1 if the fibre is
              // absent.
              for(int j = 0;j<gojrs.length;j++)
              {
            	if(gojrs[j].sResID.equalsIgnoreCase(pairID))
            	{
            		reResIndex=j;
            		break;
            	}
              }
              //4、寻找改变资源的前向资源和后向资源

              if (reResIndex-1>=0)
              {
				  // preIndex is the neighbour whose resType parent equals parentResId. The node
				  // before the fibre is preferred, and the node after is checked only if the one
				  // before does not match.
				  Res parentRes=publicDao.
					getRelateRes(Integer.toString(gojrs[reResIndex-1].iResTypeID),gojrs[reResIndex-1].sResID,Integer.toString(resType));
				  if(parentRes.sResID.equalsIgnoreCase(parentResId))
				  	preIndex=reResIndex-1;
			  }
			  if (preIndex==-1 && reResIndex+1<gojrs.length)
			  {
				Res parentRes=publicDao.
				  getRelateRes(Integer.toString(gojrs[reResIndex+1].iResTypeID),gojrs[reResIndex+1].sResID,Integer.toString(resType));
				if(parentRes.sResID.equalsIgnoreCase(parentResId))
					preIndex=reResIndex+1;
			  }
			  if (preIndex==-1)
			  {
				errorinfo = errorinfo+"处理纤芯："+pairID+"时，其原路由中的前后端的父资源不属于所输入的原资源"+parentResId+"\n";
				// A fibre that fails this check is skipped with a message, and the remaining
				// fibres are still processed.
				continue;
			  }
				//对要修改的资源进行判断
              Res[] connOpt=publicDao.GetNextObjectByConjunction("OPT",arr[i]);
              // reRes is the first OPT conjunction whose relatedType object has id newResId. The
              // boolean from SetRelatedObject is not checked here.
              for (int j=0;j<connOpt.length;j++)
              {
                connOpt[j].SetRelatedObject(relatedType);
                if(connOpt[j].RelatedObject.sResID.equalsIgnoreCase(newResId))
                {
                  reRes=connOpt[j];
                  break;
                }
              }
              if (reRes==null)
              {
                errorinfo = errorinfo+"处理纤芯："+pairID+"时，其实际连接的资源的父资源不属于所输入的新资源"+parentResId+"\n";
                continue;
              }

			  if (resType==302)
			  //更换端子，生成新路由
			  {
                  // newRes is shared across fibres and cleared on each one, so it holds only the
                  // current fibre's route.
                  newRes.clear();
                  Res[] freessqlrs =null;
                  // The node at preIndex is replaced by reRes. Example: nodes [a,b,c,d,e], fibre
                  // at 1, preIndex 2 gives [a,b,reRes,d,e]; c-d is broken and reRes-d joined. If
                  // preIndex is the last node, the route ends at reRes and nothing is broken.
                  if (preIndex>reResIndex)
                  {
                    for (int j=0;j<preIndex;j++)
                    {
                      newRes.add(gojrs[j]);
                    }
                    newRes.add(reRes);
                    if (preIndex+1<gojrs.length)
                    {
                      oldObject1.add(gojrs[preIndex].Copy());
                      oldObject2.add(gojrs[preIndex+1].Copy());
                      newObject1.add(reRes.Copy());
                      newObject2.add(gojrs[preIndex+1].Copy());
                      for (int j=preIndex+1;j<gojrs.length;j++)
                      {
                        newRes.add(gojrs[j]);
                      }
                    }
                  }
                  else
                  {
                    // Mirror case built by prepending. For example, with the fibre at 3 and
                    // preIndex 2, prepending e, d, reRes, b, a gives [a,b,reRes,d,e]; c-b is
                    // broken and reRes-b joined.
                    for (int j=gojrs.length-1;j>preIndex;j--)
                    {
                      newRes.add(0,gojrs[j]);
                    }
                    newRes.add(0,reRes);
                    if (preIndex-1>=0)
                    {
                      oldObject1.add(gojrs[preIndex].Copy());
                      oldObject2.add(gojrs[preIndex-1].Copy());
                      newObject1.add(reRes.Copy());
                      newObject2.add(gojrs[preIndex-1].Copy());
                      for (int j=preIndex-1;j>=0;j--)
                      {
                        newRes.add(0,gojrs[j]);
                      }
                    }
                  }
                  resNew=(Res[])newRes.toArray(new Res[0]);
                }
                   // The log builds up across all fibres and is printed once after the loop.
                   logInfo+="处理线对："+pairID+"  "+linkmdl.linkid+"\n";
                   logInfo+="原路由："+"\n";
                   for (int j=0;j<gojrs.length;j++)
                   {
                       logInfo+=gojrs[j].sResID+"\n";
                   }
                   logInfo+="新路由："+"\n";
                   for (int j=0;j<resNew.length;j++)
                   {
                       logInfo+=resNew[j].sResID+"\n";
                   }
                   logInfo+="中断："+"\n";
                   for (int j=0;j<oldObject1.size();j++)
                   {
                       logInfo+=((Res)oldObject1.get(j)).sResID+"   "+((Res)oldObject2.get(j)).sResID+"\n";
                   }
                   logInfo+="跳接："+"\n";
                   for (int j=0;j<newObject1.size();j++)
                   {
                       logInfo+=((Res)newObject1.get(j)).sResID+"   "+((Res)newObject2.get(j)).sResID+"\n";
                   }
                      //5、删除原路由
                   if(!publicDao.DeletePairRoute("opt",linkmdl.linkid))
                   {
                     // Unlike the cable methods, a failed delete does not stop the fibre: the
                     // insert and the reconnect still run.
                     errorinfo = errorinfo+"原路由删除失败";
                   }
                    //6、保存新路由
                   if(!publicDao.InsertPairRoute("opt",resNew , linkmdl.linkid) )
                   {
                     errorinfo = errorinfo+"新路由保存失败";
                   }
                    //7、通断开和连接
                   parser.disConnectByID((Res[])oldObject1.toArray(new Res[0]),(Res[])oldObject2.toArray(new Res[0]),1);
                   parser.LineConnect((Res[])newObject1.toArray(new Res[0]),(Res[])newObject2.toArray(new Res[0]),1);
               }
			  catch(Exception e)
			  {
					Debug.println(e.getMessage());
					errorinfo = errorinfo+"处理纤芯："+pairID+"时执行异常："+e.getMessage()+"\n";
              }
			}
            Debug.println(logInfo);
            if(!errorinfo.equalsIgnoreCase(""))
            {
                // This exception is caught by the outer catch, which rethrows it with the "执行异常："
                // prefix added to the collected messages.
                throw new DAOSysException(errorinfo);
            }

			break;
				}

		default:
		  // Any resource type other than 302 or 703 ends up here. The outer catch rewraps this
		  // message too.
		  throw new DAOSysException("目前只支持\"ODF\"和\"光交接箱\"这两种更换的资源类型");
		}
    	}
    	catch(Exception e)
    	{
    			Debug.println(e.getMessage());
                throw new DAOSysException("执行异常："+e.getMessage());
        }
        return true;
    }

  /***************************************************
    * <b>函数名</b>：com.talletia.resmaster.scheduledesign.ProcRouterRedefine.main
    * <b>功能</b>：用于测试
    * <p><b>返回值</b>：无</p>
    ***************************************************/
  public static void main(String[] args)
  {
    // Runs processBuiz on the expansion sample (operttype "2") through a DOMDataBusImpl, then
    // prints the elapsed time and the bus content. The other two samples and sectionno are not
    // used.
    ProcRouterRedefine pr = new ProcRouterRedefine();
    String sectionno = "";
    String xmlStr1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><input recon_type =\"接头盒配线割接\" operator=\"11\" operttype=\"3\">"
            + "<old typeid=\"801\" objectid=\"000108010000000000165159\"/>"
            + "<new typeid=\"801\" objectid=\"000108010000000003104226\"/>"
            + "</input>";
    String xmlStr2 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><input recon_type =\"接头盒配线割接\" operator=\"11\" operttype=\"3\">"
            + "<old typeid=\"801\" objectid=\"000108010000000000157205\"/>"
            + "<new typeid=\"801\" objectid=\"000108010000000003104242\"/>"
            + "</input>";
    String xmlStr3 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><input recon_type =\"交接箱扩容\" operator=\"11\" project_no=\"62901\" operttype=\"2\">"
    			+ "<old typeid=\"803\" objectid=\"000108030000000000002649\">"
    			+ "<child typeid=\"801\" objectid=\"000108010000000000280102\"/>"
    			+ "<child typeid=\"801\" objectid=\"000108010000000000280091\"/>"
    			+ "<child typeid=\"801\" objectid=\"000108010000000000280124\"/>"
    			+ "<child typeid=\"801\" objectid=\"000108010000000000280210\"/>"
    			+ "<child typeid=\"801\" objectid=\"000108010000000000280202\"/>"
    			+ "<child typeid=\"801\" objectid=\"000108010000000002769123\"/>"
    			+ "<child typeid=\"801\" objectid=\"000108010000000002841247\"/>"
    			+ "<child typeid=\"801\" objectid=\"000108010000000002907587\"/>"
    			+ "<child typeid=\"801\" objectid=\"000108010000000002907590\"/>"
    			+ "<child typeid=\"801\" objectid=\"000108010000000002907592\"/>"
    			+ "<child typeid=\"801\" objectid=\"000108010000000003009075\"/>"
    			+ "<child typeid=\"801\" objectid=\"000108010000000003071868\"/></old>"
            + "</input>";

    try
    {
        // The measured time covers building the bus, init and processBuiz.
        long l1= System.currentTimeMillis();
        DOMDataBusImpl db = new DOMDataBusImpl(xmlStr3);
        pr.init(db,null, null);
        pr.processBuiz();
		long l2=System.currentTimeMillis()-l1;
		System.out.println("time is:"+l2);

        System.out.println(db.outputToXML());

    }
    catch (Exception e)
    {
      Debug.print(e.getMessage());
    }
  }
}
