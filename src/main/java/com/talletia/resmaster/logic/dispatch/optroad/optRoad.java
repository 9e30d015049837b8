/*
 * Handles a dispatch request for optical roads. Each child of the input content names an action
 * (new, edit or old), and each of that child's children carries a sequence. For every entry the
 * handler resolves a road id, first from the dispatch record for that sequence and action code,
 * then from the entry's resobjectid, and loads the road through BFOptRoadService. The collected
 * VOs are rendered as origin/current snapshots in the same dispatch > output layout that
 * getXMLReturnForSD produces. That tree is built in the handler's DOM and set as the output
 * content.
 */
package com.talletia.resmaster.logic.dispatch.optroad;

import com.talletia.resmaster.logic.dispatch.optroad.BFoptroad.BFOptRoadService;
import com.talletia.resmaster.logic.dispatch.optroad.BFoptroad.dao.BFOptRoadDAO;
import com.talletia.resmaster.logic.dispatch.optroad.BFoptroad.dao.BFOptRoadDAOFactory;
import com.talletia.resmaster.logic.dispatch.optroad.vo.OptRoadVO;
import com.talletia.resmaster.scheduledesign.record.DispatchRecord;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class optRoad extends BuizLogicHandler {

	/*处理新增\修改\删除光路请求报文
	 * optRoad
	 * **/
	public optRoad()
	{

	}

	// 光路新增、修改、删除
	public void processBuiz() throws AppException, XMLDocException {
          // 1、获取拆分后输入的相关API(光路)
		   
		  NodeList nlist = ((Element) this.getInputContent()).getChildNodes();
	       Element tmpXMLNode=null;
		  String oprType="";
		  String type = "";
		  String resobjectid="";
		  String sequence = "";
		  String action_id="";
		  String restypeid="";
		  String restype="";
		  String exception="";
		  BFOptRoadService srv = new BFOptRoadService();
		  DispatchRecord dispatchRecord =new DispatchRecord();
		  BFOptRoadDAO dao_channel=BFOptRoadDAOFactory.getDAO();
		  List<OptRoadVO> voList = new ArrayList<OptRoadVO>();
	      for(int i=0;i<nlist.getLength();i++)
	      { 
	       // Every child node is cast to Element, so the input must hold no text or whitespace
	       // nodes between elements.
	       tmpXMLNode = (Element)nlist.item(i);
	       oprType=tmpXMLNode.getNodeName(); 
	       NodeList actionlist = tmpXMLNode.getChildNodes(); 
	       
	       // Holds the resolved road id for each entry in turn.
	       String action_id1="";
	       //跟据动作查询        
	       for(int n=0;n<actionlist.getLength();n++)
	       { 

		        // 获取序号
		        Element nd =(Element) actionlist.item(n);
		        sequence = nd.getAttribute("sequence");		  
		  //查询数据库
		  OptRoadVO vo = new OptRoadVO();

		    // Maps the action name to the code used for the dispatch record lookup; an unknown
		    // name keeps the previous entry's code, or the empty string on the first entry.
		    if("new".equals(oprType)) {
		    	action_id = "20101";
		    }
		    if("edit".equals(oprType)) {
		    	action_id = "20103";
		    }
		    if("old".equals(oprType)) {
		    	action_id = "20102";
		    }
		    // A road id recorded for this sequence takes precedence; the entry's resobjectid is
		    // only the fallback.
		    action_id1 = dispatchRecord.checkDispatchRecord(sequence, action_id);
		    if(action_id1 == null || action_id1.equals(""))
		    {
		    	action_id1  =nd.getAttribute("resobjectid");
		    }
		    
		  // With no id from either source the VO stays blank and is still added, carrying only
		  // action and sequence.
		  if(action_id1 != null && !action_id1.equals("") ) {
			vo = srv.OptRoadSearchByRoadID(action_id1);			  
		  }
		  
		  vo.setAction(oprType);
		  vo.setSequence(sequence);
		  
		  voList.add(vo);
	      }  
	      
	      } 
		  
	       OptRoadVO[] vos = voList.toArray(new OptRoadVO[0]);

	        // 2、返回拆分后输出XML的DOM
		List optNodelist = null;
		String opt_road_id="";
		String action="";

		Element outputNode=null;
	      String temp = "";
	       Element disNode = null;
	      try{

	        Document outXMLDoc = this.getDOM();
	        
	         outputNode=outXMLDoc.createElement("output");
	          outputNode.setAttribute("error",""   );
	         // Same per-action rules as getXMLReturnForSD: new gives current, old gives origin,
	         // and edit gives both, origin first.
	         for(int i=0;i<vos.length;i++)
	         {
	        
	           //取光路id 
	            opt_road_id = vos[i].getOpt_road_id();
	           //获取action
	            action = vos[i].getAction();
	            sequence = vos[i].getSequence();
	            
	           // Named after the input's action element, so an entry under new yields a new
	           // element carrying its sequence.
	           Element tmp = outXMLDoc.createElement(action);
	           tmp.setAttribute("restypeid","");
	           tmp.setAttribute("restype","");
	           tmp.setAttribute("resobjectid","");
	           tmp.setAttribute("resobjectno","");
	           tmp.setAttribute("output_format","");
	           tmp.setAttribute("sequence",sequence);

	           tmp.setAttribute("exception","");
	           tmp.setAttribute("buizinfo","");
	           tmp.setAttribute("isshow","false");
	           
	           if(action.equals("new") )
	           {
	        	   dao_channel.GetPubDispatchDisplayConf("20101","1008");
	      				
	                	   Element nd =srv.getSubXMLNodeForSD("20101",sequence,opt_road_id,false,outXMLDoc);
	                	   if(nd !=null)
	                		   tmp.appendChild(nd);
	           }
	           else if(action.equals("edit"))
	           {
	              Element nd =srv.getSubXMLNodeForSD("20103",sequence,opt_road_id,true,outXMLDoc);
	        	  if(nd !=null)
	        	    tmp.appendChild(nd);	        	
	             nd =srv.getSubXMLNodeForSD("20103",sequence,opt_road_id,false,outXMLDoc);
	        	  if(nd !=null)
	        	    tmp.appendChild(nd);	
	        	  
	           }
	           else if(action.equals("old"))
	           {
	                dao_channel.GetPubDispatchDisplayConf("20102","1008");
	                Element nd =srv.getSubXMLNodeForSD("20102",sequence,opt_road_id,true ,outXMLDoc);
	                if(nd !=null)
	                	tmp.appendChild(nd);	
	           }
	           outputNode.appendChild(tmp );
	        }
	        disNode = outXMLDoc.createElement("dispatch");
	        disNode.appendChild(outputNode);
	        System.out.print(XMLDocUtils.toXML(disNode,null,null));
	        
	      }catch(Exception e)
	      {
	       
	       // Exceptions of the two declared types are rethrown as they are; anything else is
	       // wrapped in an unchecked RuntimeException.
	       System.out.println("err="+e.getMessage());
	       if(e instanceof AppException)
	    	   throw (AppException) e;
	       if(e instanceof XMLDocException)
	    	   throw (XMLDocException) e;
	       throw new RuntimeException(e);
	      }
	      // If anything in the try throws, the error is passed on to the caller and no output
	      // content is set.
	      this.setOutputContent(disNode);
    }

	
	//单元测试
	public static void main(String[] args)
	{

		try
		{
			// Two entries, sequence 77001 under new and 77002 under old, both with an empty
			// resobjectid, so road ids can come only from dispatch records.
			String data_in="<?xml version=\"1.0\" encoding=\"GB2312\" ?><dispatch><new><objectdata resobjectid=\"\" resobjectno=\"\" sequence=\"77001\" custname=\"\" custlevel=\"\" disid=\"D108000000000000110\"></objectdata></new><old><objectdata resobjectid=\"\" resobjectno=\"\" sequence=\"77002\" custname=\"\" custlevel=\"\" disid=\"D108000000000000110\"/></old></dispatch>";
			optRoad t=new optRoad();

			DOMDataBusImpl in=new DOMDataBusImpl(data_in);

			t.init(in,null,null);
			t.processBuiz();

			Document outdoc=in.getDOM();
			System.out.println(XMLDocUtils.toXML(outdoc,null,null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
