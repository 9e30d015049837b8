/*
 * Carries out one XML "Operation" request by branching on its numeric value attribute and calling
 * DAOs for arrange patterns, resource graph units, route node positions and stored image streams.
 * The result is built as a DOM element and passed to setOutputContent. Input values come from
 * "param" children, whose names are matched after trimming and without regard to case; when a name
 * repeats, the last one wins. Many operations answer with a "data" element whose value attribute
 * is "1" or "0". The route-position DAO lives in a lazily created field that is shared by calls on
 * the same instance and is cleaned up after each request, while every other DAO is created inside
 * its case.
 */
package com.talletia.resmaster.rme.rmeGraph.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.rmeGraph.dao.ArrangePatternDao;
import com.talletia.resmaster.rme.rmeGraph.dao.ResGraphUnitDao;
import com.talletia.resmaster.rme.rmeGraph.dao.RouteNodePosDao;
import com.talletia.resmaster.rme.rmeGraph.model.MainArrangePattern;
import com.talletia.resmaster.rme.rmeGraph.model.ResGraphUnitModel;
import com.talletia.resmaster.rme.rmeGraph.model.RouteNodePosModel;
import com.talletia.resmaster.rme.rmeGraph.model.SubArrangePattern;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>Title:自由图元设计业务逻辑类      </p>
 * <p>Description: RmeGraphBuiz</p>
 *
 */
public class RmeGraphBuiz extends BuizLogicHandler {

	/**
	 * Set on first use by getRoutePosDao and kept for later requests; processBuiz cleans it up in
	 * its finally block only once it exists.
	 */
	RouteNodePosDao routeDao = null;

	/**
	 * <p>获得节点的坐标信息DAO</p>
	 *
	 * @return RouteNodePosDao
	 */
	public RouteNodePosDao getRoutePosDao() {
		// Creates the DAO only on the first call, so cases 8, 9 and 10 and the cleanup in
		// processBuiz all work on the same instance.
		if (routeDao == null) {
			routeDao = new RouteNodePosDao();
		}
		return routeDao;
	}

	/**
	 * <p>主方法</p>
	 * @throws AppException
	 * @throws XMLDocException
	 */
	public void processBuiz() throws AppException, XMLDocException {
		Element inputEle = (Element) getInputContent();
		org.w3c.dom.Element ele = null;
		if (inputEle.getTagName().equals("Operation")) {
			// This parse runs before the try block, so a non-numeric value attribute escapes as a
			// raw NumberFormatException and is not wrapped in AppException.
			int operation = Integer.parseInt(inputEle.getAttribute("value"));

			Debug.println(RMEConstants.RME_error172 + ":" + operation);
			int resTypeID = -1;
			String user = null;
			String queryCondition = "";
			String res_type_ID = "";
			try {
              // Values outside 1 to 15 fall through to default and leave ele null, and that null
              // is what reaches setOutputContent.
              switch(operation){
                  case 1:
                	    String UserTM = "";
                	  	queryCondition = "";
  					    // Case 1 reads ARRANGE_PATTERN_ID and QUERYCONDITION. If the ID param is
  					    // missing, UserTM stays "" and parseInt throws, which is reported as an
  					    // AppException.
  					    NodeList params = inputEle.getElementsByTagName("param");
						int operationLen = params.getLength();
						for (int i = 0; i < operationLen; i++) {
							Element param = (Element) params.item(i);
							String attributeName = param.getAttribute("name");
							// The name is trimmed and compared without case, so "
							// arrange_pattern_id " also matches.
							if (attributeName.trim().equalsIgnoreCase(
									"ARRANGE_PATTERN_ID"))
							{
								UserTM = param.getAttribute("value");
							}
							else if (attributeName.trim().equalsIgnoreCase("QUERYCONDITION")) {
								queryCondition = param.getAttribute("value");
							}
						}
						List list=new ArrangePatternDao().QueryMainArrangePattern(Integer.parseInt(UserTM), queryCondition);
						ele=MainArrangePattern.toDOM(getDOM(), list);
                      break;
                  case 2:
                	  // Case 2 reads the same two params as case 1 plus USER, and all three
                	  // default to "".
                	  String arrangePattern = "";
                	  user = "";
                	  queryCondition = "";
                	  // The whole switch is one scope, so param and paramLen declared here are
                	  // visible in cases 4, 5, 6, 11, 12 and 13. Those cases assign them again
                	  // before use, because only one case runs per request.
                	  NodeList param = inputEle.getElementsByTagName("param");
                	  int paramLen = param.getLength();
                	  for (int i = 0; i < paramLen; i++) {
                	      Element para = (Element) param.item(i);
                	      String attributeName = para.getAttribute("name");
                	      if (attributeName.trim().equalsIgnoreCase("ARRANGE_PATTERN_ID"))
                	      {
                	          arrangePattern = para.getAttribute("value");
                	      }
						else if (attributeName.trim().equalsIgnoreCase("QUERYCONDITION"))
                	      {
                	          queryCondition = para.getAttribute("value");
                	      } else if (attributeName.trim().equalsIgnoreCase("USER"))
                	      {
                	          user = para.getAttribute("value");
                	      }

                	  }
                	  List sublists = new ArrangePatternDao().QuerySubArrangePattern(Integer.parseInt(arrangePattern),user,queryCondition);
                	  ele=SubArrangePattern.toDOM(getDOM(), sublists);
                      break;
                  case 3://查找所有与图元有关的资源
                	  // Case 3 takes a map from resource type ID to type name and renders it with
                	  // ResAboutGraphUnitToDOm, just as case 15 does with its own query.
                	  Map table=	new ResGraphUnitDao().QueryAlLResAboutGraphUnit();
                	  ele=ResAboutGraphUnitToDOm(getDOM(), table);
                	  break;
                  case 4://查找资源是否存在
                	  // Case 4 reads res_type_ID and answers "1" if the DAO reports graph units
                	  // for that type, else "0".
                	  res_type_ID = "";
                	  param = inputEle.getElementsByTagName("param");
                	  paramLen = param.getLength();
                	  for (int i = 0; i < paramLen; i++) {
                	      Element para = (Element) param.item(i);
                	      String attributeName = para.getAttribute("name");
                	      if (attributeName.trim().equalsIgnoreCase("res_type_ID"))
                	      {
                	          res_type_ID = para.getAttribute("value");
                	      }
					}
                	  ResGraphUnitDao unit =new ResGraphUnitDao();
                	  Element dataEle = getDOM().createElement("data");
                	  boolean result=	unit.QueryResExistInGraphUnit(Integer.parseInt(res_type_ID));
                	  if(result){
                		  dataEle.setAttribute("value", "1");
                	  }else{
                		  dataEle.setAttribute("value", "0");
                	  }
                	  ele =dataEle;
                	  break;
                  case 5:
                	  res_type_ID = "";
                	  param = inputEle.getElementsByTagName("param");
                	  paramLen = param.getLength();
                	  for (int i = 0; i < paramLen; i++) {
                	      Element para = (Element) param.item(i);
                	      String attributeName = para.getAttribute("name");
                	      if (attributeName.trim().equalsIgnoreCase("res_type_ID"))
                	      {
                	          res_type_ID = para.getAttribute("value");
                	      }
					}
                	  List reslist =new ResGraphUnitDao().QueryResGraphUnit(Integer.parseInt(res_type_ID));
                	  ele =  ResGraphUnitModel.toDOM(getDOM(), Integer.parseInt(res_type_ID), reslist);
                	  break;
                  case 6:
                	  res_type_ID = "";
                	  param = inputEle.getElementsByTagName("param");
                	  paramLen = param.getLength();
                	  for (int i = 0; i < paramLen; i++) {
                	      Element para = (Element) param.item(i);
                	      String attributeName = para.getAttribute("name");
     					  if (attributeName.trim().equalsIgnoreCase("res_type_ID"))
                	      {
                	          res_type_ID = para.getAttribute("value");
                	      }
					}
					  ResGraphUnitDao unitdao=new ResGraphUnitDao();
                	  Element d = getDOM().createElement("data");
                	  // Case 6 deletes the graph units of the given type and answers "1" or "0"
                	  // according to the DAO's result.
                	  boolean res = unitdao.delResGraphUnit(Integer.parseInt(res_type_ID));
                	  if(res){
                		  d.setAttribute("value", "1");
                	  }else{
                		  d.setAttribute("value", "0");
                	  }
                	  ele=d;
                	  break;
                  case 7:
                	  // Case 7 expects a ResType element whose value attribute is the type ID and
                	  // whose Field elements describe the new units. Without a ResType element,
                	  // item(0) is null and the next line throws, which is reported as an
                	  // AppException.
                	  Element reschileele = (Element)(inputEle.getElementsByTagName("ResType")).item(0);
                	  res_type_ID=reschileele.getAttribute("value");
                	  // The Field elements are parsed before anything is deleted, so a bad number
                	  // in any Field aborts the request while the stored units are still in place.
                	  List insertlist=transXMlNodeToModels(reschileele);
                	  ResGraphUnitDao InsertResunit=new ResGraphUnitDao();
                	  // The stored units are replaced as a whole: first delete, then insert. If
                	  // the delete reports false, the insert is skipped. The AppException thrown
                	  // here is caught below and wrapped again with its toString text.
                	  if(!InsertResunit.delResGraphUnit(Integer.parseInt(res_type_ID))){
							throw new AppException("--"
									+ RMEConstants.RME_error173
									+ res_type_ID);
                	  }
                	  // The answer shows only whether the insert succeeded; the delete has already
                	  // happened either way.
                	  boolean bo= InsertResunit.InsertResGraphUnit(insertlist);
                	  Element delement = getDOM().createElement("data");
                	  if(bo){
                		  delement.setAttribute("value", "1");
                	  }else{
                		  delement.setAttribute("value", "0");
                	  }
                	  ele=delement;
                	  break;
                  case 8:
                	  // Case 8 builds a node-position model from five params. ROUTE_RES_TYPE_ID
                	  // and both coordinates are parsed as numbers, so a non-numeric value aborts
                	  // the request.
                	  NodeList params1 = inputEle.getElementsByTagName("param");
						int operationLen1 = params1.getLength();
						RouteNodePosModel model = new RouteNodePosModel();
						for (int i = 0; i < operationLen1; i++) {
							Element param1 = (Element) params1.item(i);
							String attributeName = param1.getAttribute("name");
							if (attributeName.trim().equalsIgnoreCase("ROUTE_RES_TYPE_ID")) {
								model.setRouteResTypeID(Integer.parseInt(param1.getAttribute("value")));
							} else if (attributeName.trim().equalsIgnoreCase(
									"ROUTE_RES_ID")) {
								model.setRouteResID(param1.getAttribute("value"));
							} else if (attributeName.trim().equalsIgnoreCase(
									"ROUTE_NODE_ID")) {
								model.setRouteNodeID(param1.getAttribute("value"));
							} else if (attributeName.trim().equalsIgnoreCase(
									"ST_POINT_X")) {
								model.setSt_PointX(Double.parseDouble(param1.getAttribute("value")));
							} else if (attributeName.trim().equalsIgnoreCase(
									"ST_POINT_Y")) {
								model.setSt_PointY(Double.parseDouble(param1.getAttribute("value")));
							}
						}
						// This is an update-or-insert: the update is tried first, and only if it
						// reports false is an insert tried. The answer is "1" if either step
						// succeeds.
						boolean upopk=getRoutePosDao().updateNodePos(model);
						ele = getDOM().createElement("data");
						if(upopk){
							ele.setAttribute("value", "1");
						}
						else{
						boolean bopk= getRoutePosDao().insertNodePos(model);
						   if(bopk){
							   ele.setAttribute("value", "1");
						   }else{
						ele.setAttribute("value", "0");
						   }
						   }
                	  break;
                   // Case 10 reads the params exactly as case 8 does and passes the whole model to
                   // delNodePos, answering "1" or "0".
                   case 10:
                	   params1 = inputEle.getElementsByTagName("param");
                	   operationLen1 = params1.getLength();
 						model = new RouteNodePosModel();
 						for (int i = 0; i < operationLen1; i++) {
 							Element param1 = (Element) params1.item(i);
 							String attributeName = param1.getAttribute("name");
 							if (attributeName.trim().equalsIgnoreCase("ROUTE_RES_TYPE_ID")) {
 								model.setRouteResTypeID(Integer.parseInt(param1.getAttribute("value")));
 							} else if (attributeName.trim().equalsIgnoreCase(
 									"ROUTE_RES_ID")) {
 								model.setRouteResID(param1.getAttribute("value"));
 							} else if (attributeName.trim().equalsIgnoreCase(
 									"ROUTE_NODE_ID")) {
 								model.setRouteNodeID(param1.getAttribute("value"));
 							}  else if (attributeName.trim().equalsIgnoreCase(
 									"ST_POINT_X")) {
 								model.setSt_PointX(Double.parseDouble(param1.getAttribute("value")));
 							} else if (attributeName.trim().equalsIgnoreCase(
 									"ST_POINT_Y")) {
 								model.setSt_PointY(Double.parseDouble(param1.getAttribute("value")));
 							}
                   }
                   boolean pk_del_boor =getRoutePosDao().delNodePos(model);
 					ele = getDOM().createElement("data");
  					if(pk_del_boor){
  						ele.setAttribute("value", "1");
  					}else{
  						ele.setAttribute("value", "0");
  					}

                   break;
                   // Case 9 reads the same params, but only the type, resource and node IDs are
                   // passed to getNodePos.
                   case 9:
                	   params1 = inputEle.getElementsByTagName("param");
                	   operationLen1 = params1.getLength();
                	   model = new RouteNodePosModel();
                	   for (int i = 0; i < operationLen1; i++) {
                		   Element param1 = (Element) params1.item(i);
                		   String attributeName = param1.getAttribute("name");
                		   if (attributeName.trim().equalsIgnoreCase("ROUTE_RES_TYPE_ID")) {
                			   model.setRouteResTypeID(Integer.parseInt(param1.getAttribute("value")));
                		   } else if (attributeName.trim().equalsIgnoreCase(
                		   "ROUTE_RES_ID")) {
                			   model.setRouteResID(param1.getAttribute("value"));
                		   } else if (attributeName.trim().equalsIgnoreCase(
                		   "ROUTE_NODE_ID")) {
                			   model.setRouteNodeID(param1.getAttribute("value"));
                		   }  else if (attributeName.trim().equalsIgnoreCase(
                				   "ST_POINT_X")) {
                			   model.setSt_PointX(Double.parseDouble(param1.getAttribute("value")));
                		   } else if (attributeName.trim().equalsIgnoreCase(
                				   "ST_POINT_Y")) {
                			   model.setSt_PointY(Double.parseDouble(param1.getAttribute("value")));
                		   }
                   }
                	   // model is replaced by the lookup result, which is checked for null next;
                	   // the coordinates read above are dropped.
                	   model=getRoutePosDao().getNodePos(model.getRouteResTypeID(), model.getRouteResID(), model.getRouteNodeID());
                	   List slist=new LinkedList();
                	   if(model!=null){
                		   slist.add(model);
                	   }
                	   ele= RouteNodePosModel.toDOM(getDOM(), slist);
                	  break;
                   case 11:
                	   // Case 11 checks whether a stream exists for the type. Cases 11, 12 and 13
                	   // all pass the literal "1" as the second argument.
                	   ResGraphUnitDao ResStreamunit=new ResGraphUnitDao();
						      res_type_ID = "";
				              param = inputEle.getElementsByTagName("param");
							  paramLen = param.getLength();
 					for (int i = 0; i < paramLen; i++) {
						      Element para = (Element) param.item(i);
							  String attributeName = para.getAttribute("name");
							  if (attributeName.trim().equalsIgnoreCase("res_type_ID")) {
								  res_type_ID = para.getAttribute("value");
							   }
					}
					ele = getDOM().createElement("data");
					boolean k=ResStreamunit.QueryResStreamExistInGraphUnit(Integer.parseInt(res_type_ID), "1");
					if(k){
						ele.setAttribute("value", "1");
					}else{
						ele.setAttribute("value", "0");
					}
					break;
                   case 12:
			    	    res_type_ID="";
			    	    param = inputEle.getElementsByTagName("param");
			    	    paramLen = param.getLength();
			      	  for (int i = 0; i < paramLen; i++) {
			      	      Element para = (Element) param.item(i);
			      	      String attributeName = para.getAttribute("name");
			      	      if (attributeName.trim().equalsIgnoreCase("res_type_ID"))
			      	      {
			      	          res_type_ID = para.getAttribute("value");
			      	      }
			     }
			      	ResGraphUnitDao StreamResGraphUnitDao =new ResGraphUnitDao();
			      	ele = StreamResGraphUnitDao.QueryResStreamRecInfo(Integer.parseInt(res_type_ID), "1").toDOM(getDOM());
			      	break;
                   case 13:
                	   res_type_ID="";
                	    param = inputEle.getElementsByTagName("param");
      					paramLen = param.getLength();
      	                for(int i=0;i<paramLen;i++){
      	              Element para = (Element)param.item(i);
      	              String attributeName=para.getAttribute("name");
      	              if(attributeName.trim().equalsIgnoreCase("res_type_ID")){
      	                 res_type_ID=para.getAttribute("value");
      		           }
      	           }
                	    ResGraphUnitDao StreamUnitdao=new ResGraphUnitDao();
                	    // Case 13 reuses d, which was declared in case 6, and deletes the stream
                	    // record, answering "1" or "0".
                	    d=getDOM().createElement("data");
                	    boolean BO=StreamUnitdao.delResStreamRec(Integer.parseInt(res_type_ID), "1");
                	    if(BO){
                	    	d.setAttribute("value", "1");
                	    }else{
                	    	d.setAttribute("value", "0");
                	    }
                	    ele=d;
                	    break;
                   case 14:
   						// Case 14 reuses params and operationLen from case 1. res_type_ID is not
   						// reset here, but it still holds the "" set before the switch, so a
   						// missing param makes parseInt fail.
   						params = inputEle.getElementsByTagName("param");
   						operationLen = params.getLength();
   						String stream_content = "";
   						for (int i = 0; i < operationLen; i++) {
   							Element para = (Element) params.item(i);
   							String attributeName = para.getAttribute("name");
   							if (attributeName.trim().equalsIgnoreCase(
   									"res_type_ID")) {
   								res_type_ID = para.getAttribute("value");
   							} else if (attributeName.trim().equalsIgnoreCase(
   									"stream_content")) {
   								// The param's text content becomes stream_content; a param without
   								// that name leaves it as "".
   								stream_content = XMLDocUtils.getContent(
										para, false);
   							}
   						}
   						
   						// getBytes turns the characters of the text into bytes in the platform's
   						// default charset. Nothing in the text is decoded here.
   						byte streambyte[]=stream_content.getBytes();	
                	    ResGraphUnitDao unitdao1=new ResGraphUnitDao();
                	 	Element dom1=getDOM().createElement("data");
						boolean flag=unitdao1.updateBMPStreamToDB(Integer.parseInt(res_type_ID), streambyte);
                	 	if(flag){
                	 		dom1.setAttribute("value","1");
                	 	}else{
                	 		dom1.setAttribute("value","0");
                	 	}
                	 	ele=dom1;
						break;
						
					case 15:
						Map table1=	new ResGraphUnitDao().QueryAlLResAboutStreamGraphUnit();
						ele=ResAboutGraphUnitToDOm(getDOM(), table1);
						 	  break;
						default:
							break;
						}
			} catch (Exception e) {
				// Every exception from the switch, including AppException and DAOSysException, is
				// wrapped again with just its toString text, so the original type and stack trace
				// are lost.
				throw new AppException(e.toString());
			} finally {
				// Runs after every request, even a failed one. The field keeps the DAO, so the
				// next request reuses the cleaned-up instance.
				if (routeDao != null) {
					routeDao.cleanUp();
				}
			}

			// The output is set only when the switch finished without an exception.
			setOutputContent(ele);
		} else {
			// A root element other than Operation is rejected before any DAO is touched.
			throw new DAOSysException(RMEConstants.RME_error171);
		}
	}
	
	
	
	/**
     *
     * <p>所有资源分布情况列表：</p>
     * @param doc - DOM doc
     * @param ht - 资源类型ID到类型名称的映射
     * @return Element - 对该doc，返回Element对象
     * @throws java.lang.Exception
     */
    public Element ResAboutGraphUnitToDOm(Document doc,
										  Map ht) throws Exception {

    	try{
    		// Builds a "data" element with a totalSize attribute and one RES_TYPE_ID child per map
    		// entry, carrying the ID as value and the name as typename. Keys and values are cast
    		// to String. The order of the children follows the key set's iteration order.
    		Element ele = doc.createElement("data");

    		Set set=ht.keySet();
    		// totalSize is set before the empty check, so an empty map gives totalSize="0" and no
    		// children.
    		ele.setAttribute("totalSize", String.valueOf(set.size()));
    		
    		if (ht.isEmpty()) {
    			return ele;
    		}

    		Iterator iterator=set.iterator();

    		while(iterator.hasNext()){
    			String res_type_ID=(String)iterator.next();
    			String type_name=(String)ht.get(res_type_ID);
    			// An empty type name falls back to the ID: the entry "308" to "" produces
    			// typename="308".
    			if(type_name.compareTo("")==0) type_name=res_type_ID;

    			Element res=doc.createElement("RES_TYPE_ID");
    			res.setAttribute("value", res_type_ID);
    			res.setAttribute("typename", type_name);

    			ele.appendChild(res);
    		}

    		return ele;

    	}catch(Exception e){
    		// The exception is printed to standard output and rethrown unchanged, so the caller
    		// still sees the original exception.
    		System.out.println(e.toString());
    		throw e;
    	}

    }
    
    /**
     * Turns every Field element under xmlEle into a ResGraphUnitModel. getElementsByTagName
     * searches all descendants, not just direct children. Each of the twelve attributes must hold
     * a number; a missing one reads as "" and throws NumberFormatException, which aborts the whole
     * list. The value attribute of xmlEle is parsed once and set as the resource type ID of every
     * model.
     */
    public List transXMlNodeToModels(Element xmlEle){
		// The list is wrapped as synchronized before it is filled and handed to InsertResGraphUnit
		// in case 7.
		List list = Collections.synchronizedList(new LinkedList());
		
		int id=Integer.parseInt(xmlEle.getAttribute("value"));
		NodeList nodelist=xmlEle.getElementsByTagName("Field");
		for(int i=0;i<nodelist.getLength();i++){
			Element ecle=(Element)nodelist.item(i);
			ResGraphUnitModel model=new ResGraphUnitModel();
			model.setGraphLayerNo(Integer.parseInt(ecle.getAttribute("GRAPH_NO")));
			model.setGraphTypeID(Integer.parseInt(ecle.getAttribute("GUNIT_TYPE")));
			model.setStartPointX(Double.parseDouble(ecle.getAttribute("START_POINT_X")));
			model.setStartPointY(Double.parseDouble(ecle.getAttribute("START_POINT_Y")));
			model.setEndPointX(Double.parseDouble(ecle.getAttribute("END_POINT_X")));
			model.setEndPointY(Double.parseDouble(ecle.getAttribute("END_POINT_Y")));
			model.setPenMode(Integer.parseInt(ecle.getAttribute("PEN_MODE")));
			model.setPenStyle(Integer.parseInt(ecle.getAttribute("PEN_STYLE")));
			model.setPenWidth(Integer.parseInt(ecle.getAttribute("PEN_WIDTH")));
			// Both colors are parsed as long, while the other pen and brush fields are parsed as
			// int.
			model.setPenColor(Long.parseLong(ecle.getAttribute("PEN_COLOR")));
			model.setBrushStyle(Integer.parseInt(ecle.getAttribute("BRUSH_STYLE")));
			model.setBrushColor(Long.parseLong(ecle.getAttribute("BRUSH_COLOR")));
			model.setResTypeID(id);
			list.add(model);
			
		}
		
			return list;
    }
    
    /**
     * Runs one sample request end to end. Its Operation value is 3, so case 3 runs and its param
     * elements are not read.
     */
    public static void main(String[] args) {
    	RmeGraphBuiz buiz = new RmeGraphBuiz();
		try {
			String soure="<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
					"<Operation value=\"3\"><param name=\"res_type_ID\" value=\"308\"/>" +
					"<param name=\"stream_disc\" value=\"\"/>" +
					"<param name=\"stream_content\">424D36030000000000003600000028000000100000001000000001001800000000000003000000000000000000000000000000000000FF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FF424242FF00FFFF00FF424242FF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FF424242000000F7FFFF424242000000000000FF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FF424242000000F7FFFFF7FFFF0063CE0073009C0000000000FF00FFFF00FFFF00FFFF00FFFF00FFFF00FF424242000000F7FFFFF7FFFF0063CE0063CE0073000063CE0063CE000000FF00FFFF00FFFF00FFFF00FFFF00FF424242F7FFFFF7FFFF0063CE0073000063CE0073000073001010100063CE000000FF00FFFF00FFFF00FFFF00FF4242424242420063CE0063CE0063CE0073000031631010100031631010100063CE000000FF00FFFF00FF4242424242420000000073000063CE00316300000000730000730000316300CECE1010100073000000004242424242420000000073000031639C00000073000000005252520063CE007300003163101010101010101010000000000000007300007300525252C6C6C69C00000073000000000000000073000063CE101010F7FFFF007300007300000000007300007300007300C6C6C60031630073000063CE525252000000007300101010007300007300000000FF00FFFF00FF0073000063CE007300007300101010101010007300000000525252007300007300000000FF00FFFF00FFFF00FFFF00FF0073000063CE101010525252101010101010007300007300007300000000FF00FFFF00FFFF00FFFF00FFFF00FFFF00FF00730010101000CECE525252525252007300007300000000FF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FF007300101010F7FFFF007300007300000000FF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FF007300007300007300000000FF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FF007300000000FF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FFFF00FF</param></Operation>";
			// The calls must come in this order: build the bus from the trimmed XML text, call
			// init with it, call processBuiz, then read the result back from the same bus.
			DOMDataBusImpl bus = new DOMDataBusImpl(soure.trim());
			buiz.init(bus, null, null);
			buiz.processBuiz();
			Debug.println(bus.outputToXML());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
