/*
 * Builds the dispatch XML that reports optical roads (光路) for the SD interface, and passes single
 * queries and updates straight to the BFOptRoadDAO. getXMLReturnForSD walks an array of OptRoadVO
 * and turns each action (new, edit, old) into an element. For each action it asks
 * getSubXMLNodeForSD for an origin and/or a current snapshot. That method looks the road up by id
 * and writes a trans element. It then either groups the road's route rows by related resource or
 * adds a single route summary text. AddXMLNodeByRes fills any element with a resource's
 * properties, keeping only fields named in the display configuration, and all calls share the one
 * static dao.
 */
package com.talletia.resmaster.logic.dispatch.optroad.BFoptroad;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.OptRoadConstants;
import com.talletia.resmaster.logic.dispatch.optroad.BFoptroad.dao.BFOptRoadDAO;
import com.talletia.resmaster.logic.dispatch.optroad.BFoptroad.dao.BFOptRoadDAOFactory;
import com.talletia.resmaster.logic.dispatch.optroad.vo.OptRoadVO;
import com.talletia.resmaster.logic.dispatch.optroad.vo.RouteVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import com.talletia.resmaster.scheduledesign.pubproc.PublicDAOOracle;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOOracle;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BFOptRoadService extends AbstractDAOImpl   
{   
   /**
    * Created once when the class loads and shared by all instances and all calls of this class.
    */
   public static BFOptRoadDAO dao=BFOptRoadDAOFactory.getDAO();

     public OptRoadVO[] OptRoadQuery(OptRoadVO par)
     {
       return dao.OptRoadQuery(par);
     }
     
     /**
      * Queries with a fresh VO carrying just the road id and returns the first match, or null when
      * the query returns an empty array; further matches are ignored.
      */
     public OptRoadVO OptRoadSearchByRoadID(String opt_id)	 
     {
    	 OptRoadVO vo =new OptRoadVO();
    	 vo.setOpt_road_id(opt_id);
    	 OptRoadVO[] optvo = dao.OptRoadQuery(vo);
    	 if(optvo.length>0){
    		 return optvo[0];
    	 }else{
    		 return null;
    	 }
    	 
     }
   
     public RouteVO[] SearchBFOptRoadByRoadID(String route_id)
   {
     return dao.SearchBFOptRoadByRoadID(route_id);
   }
   
    public boolean   BFOptRoadBackupToHis(String route_id)
   {
     return   dao.BFOptRoadBackupToHis(route_id);
   }

//   修改 数据库 光路配置历史表路由状态
    public boolean   BFOptRoadSetOprState(String oprobject,String res_type_id,String oper_state )
   {
     return   dao.BFOptRoadSetOprState(oprobject,res_type_id,oper_state);
   }

   public RouteVO[] ChannelRouteQuery(String roadid)
   {
     return dao.ChannelRouteQuery(roadid);
   }
   
    /*
     * 获取光路 XML webService
     * 返回 SD报文接口
     * */
    public String  getXMLReturnForSD(OptRoadVO[] vo)
    {
    	// Stays empty if anything below throws, so callers get an empty string rather than an
    	// exception.
    	String outputXML="";
    	String opt_road_id="";
		String action_id="";
    	String sequence="";
    	 
		      try{
		        
		        Element outputNode=null;
			  Document outXMLDoc = null;
			  Element disNode = null;

		        outXMLDoc = XMLDocUtils.createDocument();
		        
		         // Resulting shape is dispatch > output > one element per VO named after its
		         // action, each holding origin and/or current children.
		         outputNode=outXMLDoc.createElement("output");
		          outputNode.setAttribute("error",""   );
		         for(int i=0;i<vo.length;i++)
		         {
		        
		           //取光路id 
		            opt_road_id = vo[i].getOpt_road_id();
		           //获取action_id
		            action_id = vo[i].getAction();
		            sequence = vo[i].getSequence();
		           // An action other than new, edit or old still gets an element, but with only
		           // these placeholder attributes and no children.
		           Element tmp = outXMLDoc.createElement(action_id);
		           tmp.setAttribute("restypeid","");
		           tmp.setAttribute("restype","");
		           tmp.setAttribute("resobjectid","");
		           tmp.setAttribute("resobjectno","");
		           tmp.setAttribute("output_format","");
		           tmp.setAttribute("sequence",sequence);

		           tmp.setAttribute("exception","");
		           tmp.setAttribute("buizinfo","");
		           tmp.setAttribute("isshow","false");
		           
		           // new emits only a current snapshot (flag false), old only an origin snapshot
		           // (flag true).
		           if(action_id.equals("new") )
		           {
		        	   dao.GetPubDispatchDisplayConf("20101","1008");
		      				
			                	   Element nd =getSubXMLNodeForSD("20101",sequence,opt_road_id,false,outXMLDoc);
			                	   if(nd !=null)
			                		   tmp.appendChild(nd);
		           }
		           else if(action_id.equals("edit"))
		           {
		              // edit emits both snapshots under the same element, origin first and then
		              // current.
		              Element nd =getSubXMLNodeForSD("20103",sequence,opt_road_id,true,outXMLDoc);
		        	  if(nd !=null)
		        	    tmp.appendChild(nd);	        	
		             nd =getSubXMLNodeForSD("20103",sequence,opt_road_id,false,outXMLDoc);
		        	  if(nd !=null)
		        	    tmp.appendChild(nd);	
		        	  
		           }
		           else if(action_id.equals("old"))
		           {
		                dao.GetPubDispatchDisplayConf("20102","1008");
		                Element nd =getSubXMLNodeForSD("20102",sequence,opt_road_id,true ,outXMLDoc);
		                if(nd !=null)
		                	tmp.appendChild(nd);	
		           }
		           outputNode.appendChild(tmp );
		        }
		        disNode = outXMLDoc.createElement("dispatch");
		        disNode.appendChild(outputNode);
		        System.out.print(XMLDocUtils.toXML(disNode,null,null));
		        outputXML=XMLDocUtils.toXML(disNode,null,null);
		        
		      }catch(Exception e)
		      {
		       
		       Debug.println("err="+e.getMessage());
		      }
		return outputXML;
    	
    }
    
    /* 将返回光路的单条节点封装为XML节点
	 * */
    public Element getSubXMLNodeForSD(String isBfSd,String seq_num,String oprID,boolean flag,Document outXMLDoc){
    	
    	OptRoadVO optVo = null;
    	Element  oprNode=null,subNode = null;;
		String    bfocinfo    = null;
		RouteVO[]  bfRouteVO = null;
		String restypeid="";
    	String restype="";
    	try{
    		// Returns null when no road matches oprID, and both callers then skip appending.
    		optVo       = OptRoadSearchByRoadID(oprID);
    		if (optVo == null)
			{
			      return null;
			}

              // flag picks the wrapper name, true giving origin and false giving current; for
              // non-0 road types it is also passed on to the route summary lookup.
              if(flag){
		          oprNode = outXMLDoc.createElement("origin");
	          }else{
		          oprNode = outXMLDoc.createElement("current");
	          }
	         
	          Element transOprNode = outXMLDoc.createElement("trans");
	                transOprNode.setAttribute("restypeid", "1008");
		            transOprNode.setAttribute("restype", optVo.getOpt_road_type());
	                transOprNode.setAttribute("resobjectid", optVo.getOpt_road_id());
	                transOprNode.setAttribute("resobjectno", optVo.getOpt_road_name());
	                transOprNode.setAttribute("output_format", "");
	                transOprNode.setAttribute("sequence", seq_num);
		            transOprNode.setAttribute("exception", "");
		            transOprNode.setAttribute("buizinfo", "");
	                transOprNode.setAttribute("isshow", "true"); 
	                // isBfSd selects the display configuration that filters the road's own
	                // properties into objectdata children of trans; with type 1008 AddXMLNodeByRes
	                // leaves the attributes set here on trans untouched.
	                AddXMLNodeByRes(isBfSd,transOprNode, 1008,oprID,"objectdata",outXMLDoc);
	          // Type id 0 builds route elements from QXOptRoadQuery rows; any other type adds one
	          // objectdata holding a route summary string.
	          if(optVo.getOpt_road_type_id().equals("0"))//复用段光路
			  {
		        bfRouteVO=dao.QXOptRoadQuery(oprID);
						  
		        Element oprNodeorigin = null;
		        for(int t=0;t<bfRouteVO.length;t++)
		        {
			      // 关联资源变化时新建分组节点
			      if(t==0||!bfRouteVO[t].getRelatedres().getResid().equalsIgnoreCase(bfRouteVO[t-1].getRelatedres().getResid()))
		         {
		    	    oprNodeorigin = outXMLDoc.createElement("objectdata");
		    	    transOprNode.appendChild(oprNodeorigin);
		    		// A non-numeric restype id throws NumberFormatException, which the catch below
		    		// absorbs, so the returned wrapper then lacks its trans child.
		    		AddXMLNodeByRes(isBfSd,oprNodeorigin,Integer.parseInt(bfRouteVO[t].getRelatedres().getRestypeid()),bfRouteVO[t].getRelatedres().getResid(),"column",outXMLDoc);
			      }
		             // Each row gets its own child under the current group, filled from the row's
		             // own resource rather than the related one.
		             Element oprNodecurrent = outXMLDoc.createElement("objectdata");
		           
		    	    oprNodeorigin.appendChild(oprNodecurrent);
		    		AddXMLNodeByRes(isBfSd,oprNodecurrent,Integer.parseInt(bfRouteVO[t].getRestypeid()),bfRouteVO[t].getResid(),"column",outXMLDoc);

		      }		
		      }
		      else
			   {
	              bfocinfo = "";
	          	  UniversalServiceDAOOracle uniDao = new UniversalServiceDAOOracle();
		          if(flag){ 
		             // The summary text comes from the circuit route lookup; the third argument
		             // mirrors flag, so origin and current snapshots can carry different text.
		             bfocinfo = uniDao.getCircuitRouteForHZSD(oprID,null,true,true);
		          }else{
			    	 bfocinfo = uniDao.getCircuitRouteForHZSD(oprID,null,false,true);
		          }
	    	
	                 subNode = outXMLDoc.createElement("objectdata"); 
	                 transOprNode.appendChild(subNode);
		    	 subNode.setAttribute("type", OptRoadConstants.OPTROAD_MSG23);
				 subNode.setAttribute("isshow", "true");
				
				 // restypeid and restype stay the empty strings they were initialised with.
				 subNode.setAttribute("restypeid", restypeid);
				 subNode.setAttribute("restype", restype);
				 subNode.setAttribute("resobjectid", "");
				 subNode.setAttribute("resobjectno", bfocinfo);
			  }
	        	// trans is attached only after its contents are built, so an exception above
	        	// leaves the wrapper without it.
	        	oprNode.appendChild(transOprNode);

    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return oprNode;
    }
    
    
    
    //无根据资源类，资源ID资源属性后，修改对应分类节点的资源属性
    public void AddXMLNodeByRes(String strType,Element nd,int resTypeId,String resObjectId,String strNodeName,Document outXMLDoc)
    {
      try{
      // Maps table field name to display flag: a field missing from the map is skipped, "1" shows
      // it, and any other value hides it.
      HashMap mapField =dao.GetPubDispatchDisplayConf(strType,Integer.toString(resTypeId));
      PropertyModel[]      baseModels= null;
      String strTableFieldName="",strPropertyDesc="";
      String strPropertyValue="",strPropertyCode="";
      String strIsShow="",resObjectNo="";
      Element nd_2=null;
      ResobjectDAOOracle    resobjectDao=new  ResobjectDAOOracle();
      // Loads the resource's property models; each model becomes at most one strNodeName child of
      // nd.
      baseModels   = resobjectDao.queryObject(resTypeId,resObjectId, true);         
          
      for(int i=0;i<baseModels.length;i++)
      {

        // Reset on each pass so one property's values never leak into the next; resObjectNo is not
        // reset, so it keeps the value from the last display-flag-2 property.
        strTableFieldName="";strPropertyDesc="";strPropertyValue="";strPropertyCode="";strIsShow="";
      
      
        // Display flag 2 marks the property used as the resource's number; its code is used when
        // present, otherwise the text of its value.
        if(baseModels[i].getDisplayFlag().equalsIgnoreCase("2"))
        {                                      
	      if(baseModels[i].getPropertyCode() ==null)
	      {
		    Object obj = baseModels[i].getPropertyValue();
	        if(obj  != null)	
	        {				
	          resObjectNo=  obj.toString();			
		     }
	      } 
	      else
	      {
	  	    resObjectNo=baseModels[i].getPropertyCode();                 
	      }
        }  
      
        
        strTableFieldName=baseModels[i].getTableFieldName();
        strPropertyDesc=baseModels[i].getPropertyDesc();
        Object obj = baseModels[i].getPropertyValue();
        if(obj  != null)	
        {				
   	      strPropertyValue=  obj.toString();	
   	    }  
        
        strPropertyCode=baseModels[i].getPropertyCode();
        // Properties with a null or empty table field name produce no child.
        if(strTableFieldName!=null&&!strTableFieldName.equalsIgnoreCase(""))
        {
          if(mapField.get(strTableFieldName)==null) continue;
          if(  ((String)mapField.get(strTableFieldName)).equalsIgnoreCase("1")    )
	      {
	         strIsShow="true";
	      }
	      else
	      {
	         strIsShow="false";
	      }
	                  
	        
	        
	        
	      nd_2 =  outXMLDoc.createElement(strNodeName);
	          nd.appendChild(nd_2);
	          nd_2.setAttribute("type", strTableFieldName);
	          nd_2.setAttribute("isshow",strIsShow);
	          nd_2.setAttribute("restypeid","");
	          nd_2.setAttribute("restype",strPropertyDesc); 
	          nd_2.setAttribute("resobjectid",strPropertyValue);
	          nd_2.setAttribute("resobjectno",strPropertyCode);  
	      
 	 }
      
      }
      // For any type other than 1008, nd itself is labelled with the type id, the type name, the
      // object id and the number found above; for 1008 the caller's attributes are kept.
      if(resTypeId!=1008)
      {
       PublicDAOOracle publicDAO=new PublicDAOOracle();
            
          nd.setAttribute("type","");
          nd.setAttribute("isshow","true");
          nd.setAttribute("restypeid",Integer.toString(resTypeId));
          nd.setAttribute("restype",publicDAO.GetResTypeName(resTypeId));
          nd.setAttribute("resobjectid",resObjectId);  
          nd.setAttribute("resobjectno",resObjectNo);    
         
      }
      }catch(Exception e)
      {
       
        // Errors are only logged, so a failing lookup leaves nd partly filled and the caller
        // carries on.
        Debug.println("AddXMLNodeByRes,error="+e.getMessage());
      }
    }
   
   public static void main(String[] args) 
   {
    try{

	   BFOptRoadService  test=new BFOptRoadService();
	   List optNodelist =new ArrayList();
	   OptRoadVO vo1 = new OptRoadVO();
	   vo1.setOpt_road_id("000110080000000000000878");
	   vo1.setAction("new");
	   vo1.setSequence("1111");
	  
	   optNodelist.add(vo1);
	   OptRoadVO [] vo =(OptRoadVO []) optNodelist.toArray(new OptRoadVO [0]);
	   OutputStream out = null;
	   String outputXML=null;
	   out =new FileOutputStream("c:\\output.xml");  // 建立一个输出流对象。如果 java.io.File 对象 file 不存在，则该输出流首先创建此文件。
	   out.write(outputXML.getBytes());
	   out.close(); 

    }

    catch(Exception e)
    {
     Debug.println(e.getMessage());
    }
   

   }
   

}
