/*
 * Answers a pipe-route query sent as XML and writes the matching routes back as an XML Output
 * element. processBuiz reads three condition blocks. Section fields become ConditionVO filters for
 * RouteDAO. Route fields set the begin, end, waypoint, depth and excluded nodes. Other fields set
 * a total-length bound. The routes the DAO returns are filtered by length and then by waypoint,
 * and operation types 1 and 2 cut the list down to one best route. ObjectToXml turns each route
 * into a row element, and main shows the call order: init with a DOMDataBusImpl, then processBuiz.
 */
package com.talletia.resmaster.pipeline.route.business;

import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.pipeline.route.dao.RouteDAO;
import com.talletia.resmaster.pipeline.route.module.ConditionVO;
import com.talletia.resmaster.pipeline.route.module.RoutePointVO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RouteQuery extends BuizLogicHandler implements PipeLineConstants {
	
	/**
     * 管道路由查询业务逻辑
     */
    public void processBuiz() throws AppException, XMLDocException {
        try {  
        	Element _input=(Element)this.getInputContent();  

    		// Only the first operation element is read; if it is absent, item(0) is null and the
    		// first getAttribute call throws, which the outer catch turns into an AppException.
    		Element _operation=(Element)_input.getElementsByTagName("operation").item(0);
    		NodeList _indoorsField=null;
    		NodeList _leadoutField=null;
    		NodeList _holesField=null;
    		
    		// getElementsByTagName searches all descendants, and only the first matching block of
    		// each kind is used.
    		NodeList _nodes = _input.getElementsByTagName("sectCondition");
    		if(_nodes.getLength()>0){
    			_indoorsField = ((Element) _nodes.item(0)).getElementsByTagName("field");//管段条件
    		}
    		_nodes=_input.getElementsByTagName("routeCondition");
    		if(_nodes.getLength()>0){
    			_leadoutField = ((Element) _nodes.item(0)).getElementsByTagName("field");//路由条件
    		}
    		_nodes=_input.getElementsByTagName("otherCondition");
    		if(_nodes.getLength()>0){
    			_holesField = ((Element) _nodes.item(0)).getElementsByTagName("field");//通用条件，如路由总长度
    		}
    		
    		//按照定义的语义拆分xml文档
    		String begin_id = "";
    		String end_id = "";
    		
    		String begin_res_type = "";
    		String end_res_type = "";
    		String technic = "";
    		String use = "";
    		String start_function = "";
    		String end_function = "";
    		
    		// Holds waypoint hole IDs; a route passes the waypoint filter if any section's end
    		// hole matches any of them.
    		ArrayList middle = new ArrayList();//保存经由
    		
    		// Stays 0 when no level field is sent and is passed to the DAO unchanged.
    		int level = 0;//保存深度
    		
    		// A value of 0 switches the length filter off, because routes are only tested when
    		// totalLength is above 0.
    		float totalLength = 0;//保存路由总长度
    		String cond = "";//路由总长度比较运算式	
    		
    		ArrayList conds = new ArrayList();
    		//设置optType
            String optType = _operation.getAttribute("type");
            Utility.log("optType is:"+optType);
            //设置xml中条件
    		if(_indoorsField!=null){
    			for(int i=0;i<_indoorsField.getLength();i++){
    				Element _field = (Element) _indoorsField.item(i);
    				String name = _field.getAttribute("name");
    				Utility.log("name is:"+name);
    				String value = _field.getAttribute("value");
    				Utility.log("value is:"+value);
    				String type = _field.getAttribute("type");
    				Utility.log("type is:"+type);
    				String c = _field.getAttribute("condition");
    				Utility.log("cond is:"+c);
    				ConditionVO vo = new ConditionVO();
    				vo.setName(name);
    				vo.setCond(c);
    				// String-typed values are wrapped in single quotes and all other types are
    				// passed as written; for example HOLE_EMPTY with value 0 and no type gives the
    				// value 0 unquoted.
    				if(type.equals("String")){
    					vo.setValue("'"+value+"'");
    				}else{
    					vo.setValue(value);
    				}
    				conds.add(vo);
    			}
    		}
    		// routeCondition must be present, since this loop does not check for null; without it
    		// the getLength call throws and the request fails as an AppException.
    		for(int i=0;i<_leadoutField.getLength();i++){

    			Element _field = (Element) _leadoutField.item(i);
    			String name = _field.getAttribute("name");
    			String value = _field.getAttribute("value");
    			String resType = _field.getAttribute("resType");//资源类型
    			// A repeated begin or end field overwrites the earlier one, while middle fields
    			// accumulate.
    			if(name.equals("begin")){
    				begin_id = value;
    				begin_res_type = resType;
    			}else if(name.equals("end")){
    				end_id = value;
    				end_res_type = resType;
    			}else if(name.equals("middle")){
    				middle.add(value);
    			}else if(name.equals("level")){
    				try {
    					// The level must parse as an integer, otherwise the request fails with
    					// outdoors_error231.
    					level = Integer.parseInt(value);
					} catch (Exception e) {
						e.printStackTrace();
						throw new AppException(PipeLineConstants.outdoors_error231);
					} 
    			}else if(name.equals("notIn")){
    				//设置不包含的节点ID
    				ConditionVO vo = new ConditionVO();
    				// For resType 508, notIn adds two conditions so that the node is excluded both
    				// as a section's BEGIN_ID and as its END_ID.
    				if(resType.equals("508")){
    					vo.setName("BEGIN_ID");
    					vo.setValue("'"+value+"'");
    					vo.setCond("<>");
    				}
    				conds.add(vo);
    				ConditionVO vo2 = new ConditionVO();
    				if(resType.equals("508")){
    					vo2.setName("END_ID");
    					vo2.setValue("'"+value+"'");
    					vo2.setCond("<>");
    				}
    				conds.add(vo2);
    			}
    		}
    		
    		if(_holesField!=null){
    			for(int i=0;i<_holesField.getLength();i++){
    				Element _field = (Element) _holesField.item(i);
    				String name = _field.getAttribute("name");
    				String value = _field.getAttribute("value");
    				String c = _field.getAttribute("condition");
    				if(name.equals("totalLength")){
    					// The last totalLength field wins; an unparsable value fails the whole
    					// request through the outer catch.
    					totalLength = Float.parseFloat(value);
    					cond = c;
    				}
    			}
    		}
    		
    		// The collected conditions go to the DAO, and each result entry is treated as one
    		// route: a list of RoutePointVO sections.
    		RouteDAO dao = new RouteDAO(conds);
    		//result集合为符合查询条件的所有管道路由
    		ArrayList result = (ArrayList) dao.routeQuery(begin_id, begin_res_type, 
    				end_id, end_res_type, null, 2, level);
    		//realResult集合为按条件过滤的管道路由
    		ArrayList realResult = new ArrayList();
    		float availableRate = 0;
    		int index = 0;
    		if(result!=null){
    			//按路由总长度过滤
    			for(int i=0;i<result.size();i++){
    				//单条路由
    				ArrayList list = (ArrayList)result.get(i);
    				// Route length is the sum of its section lengths; for example, sections of 0.4
    				// and 0.7 give 1.1.
    				float tl = 0;//当前路由长度
    				for(int j=0;j<list.size();j++){
    					RoutePointVO vo = (RoutePointVO)list.get(j);
    					tl = tl + vo.getLength();
    				}
    				// A route is kept only if its length satisfies the operator; an unrecognised
    				// operator keeps no route.
    				if(totalLength>0){
    					if(cond.equals(">") && tl>totalLength){
    						realResult.add(list);
    					}else if(cond.equals(">=") && tl>=totalLength){
    						realResult.add(list);
    					}else if(cond.equals("=") && tl==totalLength){
    						realResult.add(list);
    					}else if(cond.equals("<") && tl<totalLength){
    						realResult.add(list);
    					}else if(cond.equals("<=") && tl<=totalLength){
    						realResult.add(list);
    					}
    				}
    			}
    			// If the length filter keeps nothing, or was switched off, all routes are used
    			// instead. For example, with a bound of > 1.00 and every route 1.00 or shorter,
    			// all routes pass through.
    			if(realResult.size()==0){
    				realResult = result;
    			}

    			// The outer list is replaced only when waypoints were given, so with no middle
    			// fields every route is kept.
    			if(middle.size()>0){//按经由点过滤
    				ArrayList middleTemp = new ArrayList();
    				for(int i=0;i<realResult.size();i++){
    					ArrayList routes = (ArrayList)realResult.get(i);
    					for(int j=0;j<routes.size();j++){
    						RoutePointVO route = (RoutePointVO)routes.get(j);
    						String endHoleID = route.getEndHoleID();//当前节点
    						for(int k=0;k<middle.size();k++){
    							String mid = (String)middle.get(k);
    							if(endHoleID.equals(mid)){
    								middleTemp.add(routes);
    								// Setting j to the size together with the break leaves both
    								// inner loops, so a route is added once even if it matches
    								// several waypoints.
    								j = routes.size();
    								break;
    							}
    						}
    					}
    				}
    				realResult = middleTemp;
    			}
    			// Type 1 keeps the route with the fewest sections and type 2 the one with the
    			// shortest total length; any other type, such as 3 in main, returns every filtered
    			// route.
    			if(optType.equals("1") || optType.equals("2")){
    				float compare = 0;
        			for(int i=0;i<realResult.size();i++){
        				//单条路由
        				ArrayList list = (ArrayList)realResult.get(i);
        				float tl = 0;//当前路由长度
        				for(int j=0;j<list.size();j++){
        					RoutePointVO vo = (RoutePointVO)list.get(j);
        					tl = tl + vo.getLength();
        				}
        				int size = list.size();//当前路由深度
        				if(optType.equals("1")){
        					//如果条件需要选深度最短的管道路由
        					if(compare==0){
        						compare = size;
        						index = i;
        					}else if(size<compare){
        						compare = size;
        						index = i;
        					}
        				}else if(optType.equals("2")){
        					//如果条件需要选管道路由总长度最短的管道路由
        					if(compare==0){
        						compare = tl;
        						index = i;
        					}else if(tl<compare){
        						compare = tl;
        						index = i;
        					}
        				}
        			}
        			// The index defaults to 0, and the list is emptied and refilled with only the
        			// chosen route.
        			if(realResult!=null&&realResult.size()>0){
        				ArrayList list = (ArrayList)realResult.get(index);
        				Utility.log("realResult size is:"+realResult.size());
        				realResult.clear();
        				realResult.add(list);
        			}
    			}
    		
    		
    		}
    		
    		//填充通用返回头
            Document domDoc=this.getDOM();
            Element elementOutput=domDoc.createElement("Output");
            Element elementErrorFlag=domDoc.createElement("ErrorFlag");
            elementOutput.appendChild(elementErrorFlag);
            // The Value starts at 0 and is replaced below by the number of routes returned.
            elementErrorFlag.setAttribute("Value", "0");
            elementErrorFlag.setAttribute("Description",
            	PipeLineConstants.outdoors_error20);

            //填充数据节点
            Element elementData=domDoc.createElement("Data");
            elementOutput.appendChild(elementData);
            
            //拼接返回值
            if(realResult!=null){
            	// realResult starts as an empty list and is only ever replaced by non-null lists,
            	// so this branch always runs; no routes gives Value 0 and an empty Data.
            	elementErrorFlag.setAttribute("Value", realResult.size()+"");
            	
            	for(int i=0;i<realResult.size();i++){ 
                	ArrayList ar = (ArrayList)realResult.get(i);
                	// Each route becomes one row element under Data, in list order.
                	Element row = this.ObjectToXml(ar);
                	elementData.appendChild(row);
                }
            }

            Utility.log("elementOutput is:"+Utility.NodeToStr(elementOutput));
            //设置返回报文
            this.setOutputContent(elementOutput); 
            
        } catch(Exception ex) {//将异常转换为AppException对待  
            ex.printStackTrace();
            throw new AppException(ex.toString());   
        }  
    }
    
    /**
     * Each non-null section adds two fields: the pipe section itself, typed 501 with its id,
     * number and emptyHole flag, then the section's end hole with its own type. Null sections are
     * skipped, and a null list returns null.
     */
    public Element ObjectToXml(ArrayList ar){
    	if(ar==null) return null;
    	Utility.log("list size is:"+ar.size());
    	Document domDoc=this.getDOM();
        Element elementOutput=domDoc.createElement("row");
    	for(int i=0;i<ar.size();i++){
    		RoutePointVO vo = (RoutePointVO)ar.get(i);
    		if(vo!=null){
    			Element field=domDoc.createElement("field");
    			field.setAttribute("type","501");
    			field.setAttribute("id", vo.getPipSectID());
    			field.setAttribute("Value", vo.getPipSectNO());
    			field.setAttribute("emptyHole", vo.getHoleEmpty().toString());
    			elementOutput.appendChild(field);
    			
    			Element field2=domDoc.createElement("field");
    			field2.setAttribute("type", vo.getEndType().toString());
    			field2.setAttribute("id", vo.getEndHoleID());
    			field2.setAttribute("Value", vo.getEndHoleNO());
    			elementOutput.appendChild(field2);
    		}
    	}
    	return elementOutput;
    }
    
    /**
     * Runs a sample request with operation type 3, so every filtered route is returned, and prints
     * the elapsed milliseconds.
     */
    public static void main(String[] args) {
    	RouteQuery app = new RouteQuery();
		
		String inputStr3="<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
				"<input><operation  type='3'/><sectCondition>  " +
				"<field  name='HOLE_EMPTY' value='0'  condition='>=' " +
				"/></sectCondition><routeCondition>  <field  " +
				"name='begin' value='000105080000000000009147' resType='508' " +
				"/>  <field  name='end'  value='000105080000000000009153' resType='508' " +
				"/>  <field  name='middle' value='000105080000000000008983' resType='508' " +
				"/>  <field  name='level'  value='10' /></routeCondition><otherCondition>" +
				"<field  name='totalLength' value='1.00' condition='>'/></otherCondition></input>";
		
		long time= System.currentTimeMillis();
		try {
			DOMDataBusImpl domDoc3 = new DOMDataBusImpl(inputStr3);
			// init must come before processBuiz, because processBuiz reads its input and builds
			// its output DOM through the handler state that init sets up.
			app.init(domDoc3, null, null);
			app.processBuiz();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("time is:"+(System.currentTimeMillis()-time));
    }
    
}
