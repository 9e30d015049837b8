/*
 * Turns dispatch result XML into the response tree shown for OptRoad items, and wraps several
 * OptRoadRouteDao and service lookups for naming, core sides, route search, ports, route save and
 * pre-release. DispatchReturnXML_Opt and DispatchRetXML_Opt parse the input and handle each
 * objectdata in its new, edit and old sections. For each one they add a header element through
 * setOprNode and a trans subtree through a configReyayNode method, which adds the road's
 * attributes, its child elements and route nodes built by appendRouteElement or
 * appendRouteElement_new and then appRouteElement2. These steps share the m_OptRoadRouteDao
 * instance, and the m_issue field decides in configReyayNode_new whether a route is expanded into
 * grouped nodes or carried as one text node. getOptRoadNaming and getSectCoreSide call services
 * that answer in XML and pick their values out of the serialized reply by string search.
 */
package com.talletia.resmaster.logic.dispatch.optroad;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.helpers.OptRoadConstants;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.optroad.dao.OptRoadRouteDao;
import com.talletia.resmaster.logic.dispatch.optroad.dao.OptSectCoreSideDao;
import com.talletia.resmaster.logic.dispatch.optroad.vo.OptRoadVO;
import com.talletia.resmaster.logic.dispatch.relaycircuit.vo.PortVO;
import com.talletia.resmaster.logic.dispatch.optroad.vo.RouteVO;
import com.talletia.resmaster.logic.dispatch.optroad.vo.optPairSideVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOOracle;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
* @function 光缆段调度实现
*/
public class OptRoadDispatch extends AbstractDAOImpl {

	/**
	 * Shared DAO used by setOprNode, the configReyayNode methods and the route helpers for every
	 * lookup while one response is built; appendChildElement recreates it if it is null. The
	 * public methods that only wrap a DAO call create a fresh OptRoadRouteDao on each call
	 * instead.
	 */
	private OptRoadRouteDao m_OptRoadRouteDao = null;

	public OptRoadDispatch() {
		m_OptRoadRouteDao = new OptRoadRouteDao();
	}
	/**
	 * Selects the route output of configReyayNode_new: "3.0" appends one node carrying the route
	 * as text, and any other value builds the route tree through appendRouteElement_new.
	 * DispatchReturnXML_Opt30 sets it to "3.0" and nothing in this class sets it back, so later
	 * DispatchReturnXML_Opt calls on the same instance also take the 3.0 path.
	 */
	private String m_issue = "2.0";
	private String functionID;

    /**
     * Wraps the two room IDs in a logic_dispatch request, runs it through OptRoadNaming and pulls
     * the number and the name out of the serialized reply by text search rather than DOM access.
     * Returns a two-element array {number, name}, or null when any step throws.
     */
    public String[] getOptRoadNaming(String beginRoomId, String endRoomId) {
        String optRoadNo = null;
        String optRoadName = null;
        String[] naming = new String[2];

        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>");
        sBuffer.append("<operation><input maintype=\"logic_dispatch\" subtype=\"getOptRoadNo_Name\">");
        // The IDs are concatenated into the attribute text as given, so the request is only
        // well-formed when they hold no characters that need XML escaping.
        sBuffer.append("<param id=\"BeginRoomID\" value=\"").append(beginRoomId).append("\" type=\"\"/>");
        sBuffer.append("<param id=\"EndRoomID\" value=\"").append(endRoomId).append("\" type=\"\"/>");
        sBuffer.append("</input></operation>");
        String xml = sBuffer.toString();

        sBuffer = null;
        Document doc = null;
        try {
            doc = XMLDocUtils.fromXML(xml, false);

            Element input = TransXMLUtils.getChild(doc, "input");
            OptRoadNaming ornaming = new OptRoadNaming();
            Element output = ornaming.performService(input, doc);

            String outputXml = XMLDocUtils.toXML(output, null, null);
            // The first value attribute in the serialized output is taken as the number.
            // indexOf("value") + 7 skips the seven characters of value=" so the slice starts at
            // the first character of the value. For value="GL01", the text up to the next quote is
            // GL01.
            String noText = outputXml.substring(outputXml.indexOf("value") + 7);
            int noEnd = noText.indexOf("\"");
            optRoadNo = noText.substring(0, noEnd);
            // The search for the name continues inside noText, so it finds the next value
            // attribute after the number's, whichever element it sits on.
            String nameText = noText.substring(noText.indexOf("value") + 7);
            int nameEnd = nameText.indexOf("\"");
            optRoadName = nameText.substring(0, nameEnd);

            naming[0] = optRoadNo;
            naming[1] = optRoadName;
            return naming;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
       // Reached only when an exception was caught above.
       return null;
    }
	/**
	 * Parses an XML string into a DOM with external general and parameter entities and external
	 * DTD loading switched off. Prints the stack trace and returns null if the factory rejects a
	 * feature or the text does not parse.
	 */
	private Document parseXML(String xml) {
		Document doc = null;
		try {   
    		// 将文本串转换为Document对象
    		ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes());
    		DocumentBuilderFactory   dbf   =   DocumentBuilderFactory.newInstance();   
    		// 不解析外部实体
    		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    		DocumentBuilder   db   =   dbf.newDocumentBuilder();   
    		doc   =   db.parse(is);   
    		}
    		catch(Exception e) {
    		    e.printStackTrace();
    		}
    		return doc;
			}

	/**
	 * Reads the core-side rows for one section straight from OptSectCoreSideDao and maps each row
	 * by position. Columns 0 to 9 go to PairNo, PairID, OptRoadName, AID, AIDType, ANo, ZID,
	 * ZIDType, ZNo and PairOprState, so each row needs at least ten columns. There is one VO per
	 * row, so zero rows give an empty array.
	 */
	public optPairSideVO[] getSectCoreSide2(String sectID){
		OptSectCoreSideDao coreDao = new OptSectCoreSideDao();
		String core[][] = coreDao.getOptSectCoreSide(sectID);
		
		optPairSideVO resObjectData[] = new optPairSideVO[core.length];
		for(int i=0;i<core.length;i++){
			resObjectData[i] = new optPairSideVO();
			resObjectData[i].setPairNo(core[i][0]);
			resObjectData[i].setPairID(core[i][1]);
			resObjectData[i].setOptRoadName(core[i][2]);
			resObjectData[i].setAID(core[i][3]);
			resObjectData[i].setAIDType(core[i][4]);
			resObjectData[i].setANo(core[i][5]);
			resObjectData[i].setZID(core[i][6]);
			resObjectData[i].setZIDType(core[i][7]);
			resObjectData[i].setZNo(core[i][8]);
			resObjectData[i].setPairOprState(core[i][9]);
		}
		return resObjectData;
	}


    /**
     * Same lookup as getSectCoreSide2, but routed through the OptSectCoreSide service: builds a
     * getOptSectCoreSide request, serializes the service's output and scans it as text. Returns
     * null if anything throws, for example when recordnum is not a number.
     */
    public optPairSideVO[]  getSectCoreSide(String SectID) {
        Document doc = null;
        String xmlAnsy = null;
        Element output = null;

        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>");
        sBuffer.append("<operation><input maintype=\"logic_dispatch\" subtype=\"getOptSectCoreSide\">");
        sBuffer.append("<param id=\"SectID\" value=\"").append(SectID).append("\" type=\"\"/>");
        sBuffer.append("</input></operation>");
        String xml = sBuffer.toString();
        sBuffer = null;
        System.out.println(xml);

        try {
            // Parsed with the entity-restricted parseXML rather than XMLDocUtils.fromXML, which
            // getOptRoadNaming uses.
            doc = parseXML(xml);
            System.out.println("getSectCoreSide::doc");
            System.out.println(doc);

            //获取input节点
            Element input = TransXMLUtils.getChild(doc, "input");
            OptSectCoreSide ornaming = new OptSectCoreSide();

            System.out.println("getSectCoreSide::input");
            System.out.println(input);

            // The output is scanned as text from its recordnum attribute onwards, so any value
            // attributes before it are never read.
            Element Output = ornaming.performService(input, doc);
            xmlAnsy = XMLDocUtils.toXML(Output, null, null);
            String strToRetrieve = "recordnum";
            int startIndex = xmlAnsy.indexOf(strToRetrieve);
            // recordnum= plus the opening quote is eleven characters, so the cut lands on the
            // first digit. For recordnum="3", the text before the next quote is 3 and three VOs
            // are read.
            int afterRecordCount = startIndex + 11;
            xmlAnsy = xmlAnsy.substring(afterRecordCount);
            int closeIndex = xmlAnsy.indexOf("\"");
            String sRecordNum = xmlAnsy.substring(0, closeIndex);
            int recordnum = Integer.parseInt(sRecordNum);

            String strToRetrieve2 = "value";
            // A recordnum of 0 yields an empty array and no further scanning.
            optPairSideVO resObjectData[] = new optPairSideVO[recordnum];

            // Each record holds thirteen value attributes; the first nine are read in the fixed
            // order PairNo, PairID, OptRoadName, AID, AIDType, ANo, ZID, ZIDType, ZNo and the other
            // four skipped. The cursor only ever moves forward through the text. PairOprState is
            // filled only by getSectCoreSide2.
            for (int i = 0; i < recordnum; i++) {
                resObjectData[i] = new optPairSideVO();
                //获取PairNO
                xmlAnsy = xmlAnsy.substring(xmlAnsy.indexOf(strToRetrieve2) + 7);

                closeIndex = xmlAnsy.indexOf("\"");
                resObjectData[i].setPairNo(xmlAnsy.substring(0, closeIndex));
                //获取PairID
                xmlAnsy = xmlAnsy.substring(xmlAnsy.indexOf(strToRetrieve2) + 7);
                closeIndex = xmlAnsy.indexOf("\"");
                resObjectData[i].setPairID(xmlAnsy.substring(0, closeIndex));
                //获取OptRoadName
                xmlAnsy = xmlAnsy.substring(xmlAnsy.indexOf(strToRetrieve2) + 7);
                closeIndex = xmlAnsy.indexOf("\"");
                resObjectData[i].setOptRoadName(xmlAnsy.substring(0, closeIndex));
                //获取AID
                xmlAnsy = xmlAnsy.substring(xmlAnsy.indexOf(strToRetrieve2) + 7);
                closeIndex = xmlAnsy.indexOf("\"");
                resObjectData[i].setAID(xmlAnsy.substring(0, closeIndex));
                //获取AIDType
                xmlAnsy = xmlAnsy.substring(xmlAnsy.indexOf(strToRetrieve2) + 7);
                closeIndex = xmlAnsy.indexOf("\"");
                resObjectData[i].setAIDType(xmlAnsy.substring(0, closeIndex));
                //获取ANo
                xmlAnsy = xmlAnsy.substring(xmlAnsy.indexOf(strToRetrieve2) + 7);
                closeIndex = xmlAnsy.indexOf("\"");
                resObjectData[i].setANo(xmlAnsy.substring(0, closeIndex));
                //获取ZID
                xmlAnsy = xmlAnsy.substring(xmlAnsy.indexOf(strToRetrieve2) + 7);
                closeIndex = xmlAnsy.indexOf("\"");
                resObjectData[i].setZID(xmlAnsy.substring(0, closeIndex));
                //获取ZIDType
                xmlAnsy = xmlAnsy.substring(xmlAnsy.indexOf(strToRetrieve2) + 7);
                closeIndex = xmlAnsy.indexOf("\"");
                resObjectData[i].setZIDType(xmlAnsy.substring(0, closeIndex));
                //获取ZNO
                xmlAnsy = xmlAnsy.substring(xmlAnsy.indexOf(strToRetrieve2) + 7);
                closeIndex = xmlAnsy.indexOf("\"");
                resObjectData[i].setZNo(xmlAnsy.substring(0, closeIndex));
                //跳过 oprstateid, oprstate, logpair_id, logpair_no_desc
                for (int k = 9; k < 13; k++) {
                    // Each pass moves the cursor past one more value prefix without reading its
                    // text; the next record's first search then starts inside the thirteenth
                    // value's text.
                    xmlAnsy = xmlAnsy.substring(xmlAnsy.indexOf(strToRetrieve2) + 7);
                }
            }

            return resObjectData;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


    /**
     * @param routId 光路路由表ID
     */
    public void preReleaseUesedOptRoadRoute(String routId) {
    	new OptRoadRouteDao().preReleaseOptRoadRoute(routId);
    }    

    /**
     * 查询可用光路，该函数会取出满足条件的所有光路
     * @param sectIDs 包含所有光路段路由查询语句中带@条件的段值
     * @param pairNum 芯对数：1对
     * @param sepDirection 芯分向
	 * @return RouteVO[]
     */

	public RouteVO[] searchOptRoadRoute( String[]  sectIDs, int pairNum,boolean sepDirection) {
		// Copies the section IDs into a list in their given order, since the DAO search takes a
		// list.
		ArrayList sectIDList = new ArrayList();
		for (int i = 0; i < sectIDs.length; i++) {
			sectIDList.add(sectIDs[i]);
		}
    	OptRoadRouteDao optDao = new OptRoadRouteDao();
		// The search keeps its results inside the DAO, and getOptRoadRoute reads them back from
		// this same instance, so both calls must use one object.
		optDao.searchOptRoadRoute(sectIDList,pairNum,sepDirection,null,null);
		ArrayList routes = optDao.getOptRoadRoute();
		RouteVO[] optRoutes = new RouteVO[routes.size()];
		Object o = null;
		for (int i = 0; i < routes.size(); i++) {
			// Every element the DAO collected must be a RouteVO, or the cast throws
			// ClassCastException.
			optRoutes[i] =(RouteVO) routes.get(i);
		}
		return optRoutes;
	}

	/**
	 * 获得路由信息
	 * @param beginID
	 * @param endID
	 * @return RouteVO[]
	 */
	public RouteVO[] getOptRoadRouteFromDB(String beginID, String endID){
		// A null list from the DAO is passed on as null, while an empty list gives an empty array.
		ArrayList routes = new OptRoadRouteDao().getOptRoadRouteFromDB(beginID, endID);

		if(routes == null){
			return null;
		}else{
			RouteVO[] optRoutes = new RouteVO[routes.size()];
			Object o = null;
			for (int i = 0; i < routes.size(); i++) {
				optRoutes[i] =(RouteVO) routes.get(i);
			}

			return optRoutes;
		}
	}

    /**
     * 获得路由端口
     * @param type
     * @param beginID
     * @param endID
     * @return PortVO[]
     */
    public PortVO[] getPorts(int type, String beginID, String endID) {
        // type is passed through to the DAO unchanged, and the list is copied into an array in DAO
        // order.
        ArrayList ports = new OptRoadRouteDao().getPorts(type, beginID, endID);
        PortVO[] o_ports = new PortVO[ports.size()];
        Object o = null;
        for (int i = 0; i < ports.size(); i++) {
        	o_ports[i] = (PortVO) ports.get(i);
        }
        return o_ports;
    }


    /**
     * 将用户选择的路由保存到数据库中
     * @param beginID
     * @param endID
     * @param route
     */
    public void saveOptRoadRouteToDB(String beginID, String endID,
                                     RouteVO[] route) {
    	new OptRoadRouteDao().saveOptRoadRouteToDB(beginID, endID, route);
    }

	/**
     * 光缆段调度结果返回XML串处理
     * @param rtXML
     * @param strWorkReq
     */
	public String DispatchReturnXML_Opt(String rtXML,String strWorkReq) {
		//tree xml doc
		Document responseDoc = null;
		// Rebuilds rtXML as a response tree. It holds dispatch/output with error="" and
		// WorkReq=strWorkReq, then one new element per objectdata under the input's first new, one
		// edit per objectdata under the first edit and one old per objectdata under the first old.
		// Each gets header attributes from setOprNode and a trans subtree from
		// configReyayNode_new. A setup failure returns "error::" plus the exception message
		// instead of XML.
		Document originDoc = null;
		Element output = null;
		try {
			String bb = "";
			// 将文本串转换为Document对象
			ByteArrayInputStream is = new ByteArrayInputStream(rtXML.getBytes());
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// 不解析外部实体
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// Parsed with the same entity restrictions as parseXML, but here a failure returns an
			// error string rather than carrying on with null.
			originDoc = db.parse(is);
			// responseDoc is a fresh empty document from the same builder; every node added to the
			// response is created in it, not taken from originDoc.
			responseDoc = db.newDocument();
			Element dispatch = responseDoc.createElement("dispatch");
			responseDoc.appendChild(dispatch);
			output = responseDoc.createElement("output");
			output.setAttribute("error", "");
			output.setAttribute("WorkReq",strWorkReq);
			dispatch.appendChild(output);
		} catch (Exception e) {
			e.printStackTrace();
			return ("error::"+e.getMessage());
		}

		Element dispatch = originDoc.getDocumentElement();

		String grid = null;
		try {
			// The serialized input is kept as grid and returned as the result if the response
			// cannot be serialized at the end.
			grid = XMLDocUtils.toXML(dispatch,null,null);
		} catch (Exception e) {
			e.printStackTrace();
			return ("error::"+e.getMessage());
		}
		Element ele = null;
		// getElementsByTagName searches all descendants and only item(0) of each list is used
		// below. So objectdata under a second new, edit or old is ignored, while objectdata nested
		// deeper inside the first one is included.
		NodeList newNodes = dispatch.getElementsByTagName("new");
		NodeList editNodes = dispatch.getElementsByTagName("edit");
		NodeList oldNodes = dispatch.getElementsByTagName("old");

		NodeList newList = null;
    	// A list stays null when its section is absent, and the matching loop below is then
    	// skipped.
    	if(newNodes.getLength() > 0){
    		ele = (Element) newNodes.item(0);
    		NodeList newobjectdatas = ele.getElementsByTagName("objectdata");
    		newList = newobjectdatas;
    	}
    	NodeList editList = null;
    	if(editNodes.getLength() > 0){
    		ele = (Element) editNodes.item(0);
    		NodeList editobjectdatas = ele.getElementsByTagName("objectdata");
    		editList = editobjectdatas;
    	}
    	NodeList oldList = null;
    	if(oldNodes.getLength() > 0){
    		ele = (Element) oldNodes.item(0);
    		NodeList oldobjectdatas = ele.getElementsByTagName("objectdata");
    		oldList = oldobjectdatas;
    	}
    	if(newList != null){
    		for(int i=0;i<newList.getLength();i++) {
    	    // Missing attributes read as empty strings. setOprNode prefers the road ID found by
    	    // sequence and uses resobjectid only when that lookup returns null.
    	    // configReyayNode_new does the opposite: it uses a non-empty resobjectid directly and
    	    // looks up by sequence only when it is empty.
    	    Element objectEle =  (Element) newList.item(i);
    	    String sequence = objectEle.getAttribute("sequence");
    	    String resobjectid = objectEle.getAttribute("resobjectid");
		    String newRestype = null;

    	    //创建节点
    	    Element newEle = responseDoc.createElement("new");
    	    output.appendChild(newEle);
    	    setOprNode(newEle,sequence,resobjectid);
    	    Element currentEle = responseDoc.createElement("current");
    	    newEle.appendChild(currentEle);
    	    Element transEle = responseDoc.createElement("trans");
    	    currentEle.appendChild(transEle);
	   	    // A new item gets only a current branch, with relation 20101, istest false and state
	   	    // 170002.
	   	    configReyayNode_new(transEle,sequence,resobjectid,responseDoc,20101,false,"170002");
    		}
    	}
    	if(editList != null){
    		for(int i=0;i<editList.getLength();i++) {
    	    Element objectEle =  (Element) editList.item(i);
    	    String sequence = objectEle.getAttribute("sequence");
    	    String resobjectid = objectEle.getAttribute("resobjectid");
		    String oldRestype = null;
		    String newRestype = null;

    	    //创建节点
    	    Element editEle = responseDoc.createElement("edit");
    	    output.appendChild(editEle);
    	    setOprNode(editEle,sequence,resobjectid);
    	    Element originEle = responseDoc.createElement("origin");
    	    Element currentEle = responseDoc.createElement("current");
    	    editEle.appendChild(originEle);
    	    editEle.appendChild(currentEle);
    	    Element transEle = responseDoc.createElement("trans");
    	    currentEle.appendChild(transEle);
	   	    // An edit item carries both branches under relation 20103: current with state 170002
	   	    // and istest false, origin with state 170005 and istest true. origin was appended
	   	    // first, so it precedes current in the output even though it is filled second.
	   	    configReyayNode_new(transEle,sequence,resobjectid,responseDoc,20103,false,"170002");
    	    Element originEle_trans = responseDoc.createElement("trans");
    	    originEle.appendChild(originEle_trans);
    	    configReyayNode_new(originEle_trans,sequence,resobjectid,responseDoc,20103,true,"170005");
    		}
    	}
    	if(oldList != null){
    		for(int i=0;i<oldList.getLength();i++) {
    	    Element objectEle =  (Element) oldList.item(i);
    	    String sequence = objectEle.getAttribute("sequence");
    	    String resobjectid = objectEle.getAttribute("resobjectid");
		    String oldRestype = null;

    	    //创建节点
    	    Element oldEle = responseDoc.createElement("old");
    	    output.appendChild(oldEle);
    	    setOprNode(oldEle,sequence,resobjectid);
    	    Element originEle = responseDoc.createElement("origin");
    	    oldEle.appendChild(originEle);
    	    Element transEle = responseDoc.createElement("trans");
    	    originEle.appendChild(transEle);
	   	    // An old item has only an origin branch, with relation 20102 and state 170005.
	   	    configReyayNode_new(transEle,sequence,resobjectid,responseDoc,20102,false,"170005");
    		}
    	}


		// If serializing the response fails, the serialized input in grid is returned instead of
		// an error string.
		String xml = grid;
		try {
			xml = XMLDocUtils.toXML(responseDoc,null,null);
		}catch (Exception e){
			e.printStackTrace();
		}
		return xml;
	}
	
	/**
	 * Runs DispatchReturnXML_Opt with m_issue switched to "3.0", so each trans node gets a single
	 * route-text node instead of a route tree; the switch stays on the instance after return.
	 */
	public String DispatchReturnXML_Opt30(String rtXML,String strWorkReq) {
		//光缆段调度结果返回XML串处理
		m_issue = "3.0";
		return DispatchReturnXML_Opt(rtXML,strWorkReq);
	}
	
		/**
		 * Builds the same new, edit and old response shape as DispatchReturnXML_Opt but keyed on
		 * sequence alone. resobjectid is not read, the header comes from setOprNode with no
		 * fallback ID, and each trans comes from configReyayNodeForTT, which builds the route tree
		 * whatever m_issue holds. The relation codes and istest flags match the other method; no
		 * state codes are passed.
		 */
		public String DispatchRetXML_Opt(String rtXML,String strWorkReq) {
		//tree xml doc
		Document responseDoc = null;
		Document originDoc = null;
		Element output = null;
		try {
			String bb = "";
			// 将文本串转换为Document对象
			ByteArrayInputStream is = new ByteArrayInputStream(rtXML.getBytes());
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// 不解析外部实体
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			originDoc = db.parse(is);
			responseDoc = db.newDocument();
			Element dispatch = responseDoc.createElement("dispatch");
			responseDoc.appendChild(dispatch);
			output = responseDoc.createElement("output");
			output.setAttribute("error", "");
			output.setAttribute("WorkReq",strWorkReq);
			dispatch.appendChild(output);
		} catch (Exception e) {
			e.printStackTrace();
			return ("error::"+e.getMessage());
		}

		Element dispatch = originDoc.getDocumentElement();

		String grid = null;
		try {
			grid = XMLDocUtils.toXML(dispatch,null,null);
		} catch (Exception e) {
			e.printStackTrace();
			return ("error::"+e.getMessage());
		}
		Element ele = null;
		NodeList newNodes = dispatch.getElementsByTagName("new");
		NodeList editNodes = dispatch.getElementsByTagName("edit");
		NodeList oldNodes = dispatch.getElementsByTagName("old");

		NodeList newList = null;
    	if(newNodes.getLength() > 0){
    		ele = (Element) newNodes.item(0);
    		NodeList newobjectdatas = ele.getElementsByTagName("objectdata");
    		newList = newobjectdatas;
    	}
    	NodeList editList = null;
    	if(editNodes.getLength() > 0){
    		ele = (Element) editNodes.item(0);
    		NodeList editobjectdatas = ele.getElementsByTagName("objectdata");
    		editList = editobjectdatas;
    	}
    	NodeList oldList = null;
    	if(oldNodes.getLength() > 0){
    		ele = (Element) oldNodes.item(0);
    		NodeList oldobjectdatas = ele.getElementsByTagName("objectdata");
    		oldList = oldobjectdatas;
    	}
    	if(newList != null){
    		for(int i=0;i<newList.getLength();i++) {
    	    Element objectEle =  (Element) newList.item(i);
    	    String sequence = objectEle.getAttribute("sequence");
		    String newRestype = null;

    	    //创建节点
    	    Element newEle = responseDoc.createElement("new");
    	    output.appendChild(newEle);
    	    setOprNode(newEle,sequence);
    	    Element currentEle = responseDoc.createElement("current");
    	    newEle.appendChild(currentEle);
    	    Element transEle = responseDoc.createElement("trans");
    	    currentEle.appendChild(transEle);
	   	    configReyayNodeForTT(transEle,sequence,responseDoc,20101,false);
    		}
    	}
    	if(editList != null){
    		for(int i=0;i<editList.getLength();i++) {
    	    Element objectEle =  (Element) editList.item(i);
    	    String sequence = objectEle.getAttribute("sequence");
		    String oldRestype = null;
		    String newRestype = null;

    	    //创建节点
    	    Element editEle = responseDoc.createElement("edit");
    	    output.appendChild(editEle);
    	    setOprNode(editEle,sequence);
    	    Element originEle = responseDoc.createElement("origin");
    	    Element currentEle = responseDoc.createElement("current");
    	    editEle.appendChild(originEle);
    	    editEle.appendChild(currentEle);
    	    Element transEle = responseDoc.createElement("trans");
    	    currentEle.appendChild(transEle);
	   	    configReyayNodeForTT(transEle,sequence,responseDoc,20103,false);
    	    Element originEle_trans = responseDoc.createElement("trans");
    	    originEle.appendChild(originEle_trans);
    	    // configReyayNodeForTT takes no state code, so origin and current differ only in what
    	    // istest changes in the DAO's child elements.
    	    configReyayNodeForTT(originEle_trans,sequence,responseDoc,20103,true);
    		}
    	}
    	if(oldList != null){
    		for(int i=0;i<oldList.getLength();i++) {
    	    Element objectEle =  (Element) oldList.item(i);
    	    String sequence = objectEle.getAttribute("sequence");
		    String oldRestype = null;

    	    //创建节点
    	    Element oldEle = responseDoc.createElement("old");
    	    output.appendChild(oldEle);
    	    setOprNode(oldEle,sequence);
    	    Element originEle = responseDoc.createElement("origin");
    	    oldEle.appendChild(originEle);
    	    Element transEle = responseDoc.createElement("trans");
    	    originEle.appendChild(transEle);
	   	    configReyayNodeForTT(transEle,sequence,responseDoc,20102,false);
    		}
    	}


		String xml = grid;
		try {
			xml = XMLDocUtils.toXML(responseDoc,null,null);
		}catch (Exception e){
			e.printStackTrace();
		}
		return xml;
	}
	
	/**
	 * Shortcut with no fallback road ID.
	 */
	void setOprNode(Element newEle,String sequence) {
		setOprNode(newEle,sequence,null);
	}
    /**
     * Fills the attributes of a new, edit or old header element. When no road record is found, the
     * header is built from the sequence itself: restypeid and resobjectid are both set to it, and
     * resobjectno is the sequence prefixed with OPTROAD_MSG19.
     */
    void setOprNode(Element newEle,String sequence,String resobjectid) {
	    String optRoadID =  m_OptRoadRouteDao.GetOptRoadIDBySequence(sequence);
	    if(optRoadID == null)
	    	optRoadID = resobjectid;
	    OptRoadVO optRoadVO = m_OptRoadRouteDao.getOptRoadVOByOptRoadID(optRoadID);

	    if(optRoadVO == null) {
	    	newEle.setAttribute("restypeid",sequence);
	        newEle.setAttribute("restype", "1008");
	        newEle.setAttribute("resobjectid",sequence);
	        newEle.setAttribute("resobjectno", OptRoadConstants.OPTROAD_MSG19+sequence);
	        newEle.setAttribute("output_format","");
	        newEle.setAttribute("sequence",sequence);
	        newEle.setAttribute("exception","");
	        newEle.setAttribute("buizinfo","");
	        newEle.setAttribute("isshow","false");

	    }else {
	        // With a record found, restypeid is 1008 and restype the OPTROAD_MSG20 text; a null
	        // sequence is written as an empty string.
	        newEle.setAttribute("restypeid", "1008");
	        newEle.setAttribute("restype", OptRoadConstants.OPTROAD_MSG20);
	        newEle.setAttribute("resobjectid",nvl_String(optRoadVO.getOpt_road_id(),""));
	        UniversalServiceDAOOracle us = new UniversalServiceDAOOracle();
	        // Whatever getVerFunction("961","50") returns picks the label: any non-null value
	        // other than "1" shows the road name, while "1" or null shows the road number. The
	        // flag is queried on every call.
	        String funOptRoadNo = us.getVerFunction("961","50");
	        if (funOptRoadNo != null && !funOptRoadNo.equals("1")) {
	        	//光路名称
	    	    newEle.setAttribute("resobjectno",nvl_String(optRoadVO.getOpt_road_name(),""));
	        }else {
	        	//光路编号
	        	newEle.setAttribute("resobjectno",nvl_String(optRoadVO.getOpt_road_no(),""));
	        }
	        newEle.setAttribute("output_format","");
	        newEle.setAttribute("sequence",nvl_String(sequence,""));
	        newEle.setAttribute("exception","");
	        newEle.setAttribute("buizinfo","");
	        newEle.setAttribute("isshow","false");
	    }
    }
    void configReyayNode_new(Element transEle,String sequence,Document responseDoc,int RelationID_int,boolean istest,String OPR_STATE_ID) {
    	configReyayNode_new(transEle,sequence,null,responseDoc,RelationID_int,istest,OPR_STATE_ID);
    }

    /**
     * Fills a trans element for one road; the road ID is optRoadID when non-empty, otherwise it is
     * looked up by sequence. If no record exists, it prints OPTROAD_MSG21 and returns, leaving
     * transEle with no attributes or children. Otherwise it sets the road attributes, lets the
     * shared DAO add child elements for RelationID_int and istest, then adds route output whose
     * form depends on m_issue.
     */
    void configReyayNode_new(Element transEle,String sequence,String optRoadID,Document responseDoc,int RelationID_int,boolean istest,String OPR_STATE_ID) {
    	String optRoadNo = "";
    	if(optRoadID==null||"".equals(optRoadID)) {
    		optRoadID = m_OptRoadRouteDao.GetOptRoadIDBySequence(sequence);
    	}
        UniversalServiceDAOOracle us = new UniversalServiceDAOOracle();
        String funOptRoadNo = us.getVerFunction("961","50");
	    OptRoadVO optRoadVO = m_OptRoadRouteDao.getOptRoadVOByOptRoadID(optRoadID);
	    if(optRoadVO == null){
	    	System.out.println(OptRoadConstants.OPTROAD_MSG21);
	    	return;
	    }
	    optRoadNo = optRoadVO.getOpt_road_name();//光路名称
	    optRoadNo = optRoadVO.getOpt_road_no();//光路编号

	    transEle.setAttribute("restypeid","1008");
	    transEle.setAttribute("restype", OptRoadConstants.OPTROAD_MSG20);
	    transEle.setAttribute("resobjectid",nvl_String(optRoadVO.getOpt_road_id(),""));
	    // Same label rule as setOprNode; resobjectname below always holds the road number,
	    // whichever label is chosen.
	    if (funOptRoadNo != null && !funOptRoadNo.equals("1")) {
	    	//光路名称
	    	transEle.setAttribute("resobjectno",nvl_String(optRoadVO.getOpt_road_name(),""));
	    }else {
	    	//光路编号
	        transEle.setAttribute("resobjectno",nvl_String(optRoadVO.getOpt_road_no(),""));	
	    }
	    transEle.setAttribute("resobjectname",nvl_String(optRoadVO.getOpt_road_no(),""));
	    transEle.setAttribute("output_format","");
	    transEle.setAttribute("sequence",nvl_String(sequence,""));
	    transEle.setAttribute("exception","");
	    transEle.setAttribute("buizinfo","");
	    transEle.setAttribute("isshow","false");
	    transEle.setAttribute("is_main_circuit","false");
	    transEle.setAttribute("route_serial_no","");

	    // Child elements are added before the route nodes, so the route always follows them inside
	    // transEle.
	    m_OptRoadRouteDao.appendChildElement_opt(transEle,optRoadVO.getOpt_road_id(),responseDoc,RelationID_int,istest);//容器/设备 中继/租用电路  集团客户电路
	    
	    //光缆段路由处理
	    if(m_issue.equals( "3.0")){
	    	// A separate DAO instance carries OPR_STATE_ID in its m_OPR_STATE_ID field, leaving
	    	// the shared m_OptRoadRouteDao untouched. Its m_begin_id and m_end_id are passed on as
	    	// that fresh instance holds them.
	    	OptRoadRouteDao new_m_OptRoadRouteDao = new OptRoadRouteDao();
	    	new_m_OptRoadRouteDao.m_OPR_STATE_ID = OPR_STATE_ID;
	    	Document m_OptRoadRouteDoc = null;
	    	String m_OPTROADROUTE = "";
	    	String optRoadRouteStr = "";
	    	String tempOPR_STATE_ID = "";
	    	// For state 170005 the route text is first taken through the road's child roads. Only
	    	// a null or empty result falls back to the direct query that every other state uses.
	    	if(( OPR_STATE_ID ).equals( "170005")){
	    		optRoadRouteStr = new_m_OptRoadRouteDao.GetOptRoadRouteTextByChildRoad(optRoadVO.getOpt_road_id());
	    		if(optRoadRouteStr == null || optRoadRouteStr.equals("")){
	    			optRoadRouteStr = new_m_OptRoadRouteDao.GetOptRoadRouteText(optRoadVO.getOpt_road_id(), OPR_STATE_ID,new_m_OptRoadRouteDao.m_begin_id,new_m_OptRoadRouteDao.m_end_id);
	    		}
	    	}else{
		    	optRoadRouteStr = new_m_OptRoadRouteDao.GetOptRoadRouteText(optRoadVO.getOpt_road_id(), OPR_STATE_ID,new_m_OptRoadRouteDao.m_begin_id,new_m_OptRoadRouteDao.m_end_id);
	    	}
	    	// The whole route is carried by one node: its text goes into resobjectno, with isshow
	    	// 3, nodetype 1 and restype read from the OPTROAD_MSG27 message resource.
	    	Element objectdataEle = responseDoc.createElement("objectdata");
	    	transEle.appendChild(objectdataEle);
	    	objectdataEle.setAttribute("isshow", "3");
			objectdataEle.setAttribute("nodetype", "1");
			objectdataEle.setAttribute("resobjectid", "");
			objectdataEle.setAttribute("resobjectno", optRoadRouteStr);
			objectdataEle.setAttribute("restype", MessageManagerImpl.getOptRoadResource().getMessage("OPTROAD_MSG27"));
			objectdataEle.setAttribute("restypeid", "");
		}else{
			// Outside 3.0, the route text for this state is expanded into grouped nodes by
			// appRouteElement2, with no fallback to another state.
			appendRouteElement_new(transEle,optRoadVO.getOpt_road_id(),responseDoc,OPR_STATE_ID);//关联路由	 
		}
    }

    /**
     * Variant used by DispatchRetXML_Opt. It finds the record by sequence through getOptRoadVO,
     * always shows the road name, and ends with appendRouteElement, which handles child roads and
     * the 170002-to-170005 fallback. Returns early with no attributes set when the record is
     * missing.
     */
    void configReyayNodeForTT(Element transEle,String sequence,Document responseDoc,int RelationID_int,boolean istest) {
    	String optRoadID = "";
	    OptRoadVO optRoadVO = m_OptRoadRouteDao.getOptRoadVO(sequence);
	    if(optRoadVO == null){
	    	System.out.println(OptRoadConstants.OPTROAD_MSG21);
	    	return;
	    }

	    transEle.setAttribute("restypeid","1008");
	    transEle.setAttribute("restype", OptRoadConstants.OPTROAD_MSG20);
	    transEle.setAttribute("resobjectid",nvl_String(optRoadVO.getOpt_road_id(),""));
	    transEle.setAttribute("resobjectno",nvl_String(optRoadVO.getOpt_road_name(),""));
	    transEle.setAttribute("output_format","");
	    transEle.setAttribute("sequence",nvl_String(sequence,""));
	    transEle.setAttribute("exception","");
	    transEle.setAttribute("buizinfo","");
	    transEle.setAttribute("isshow","false");
	    transEle.setAttribute("is_main_circuit","false");
	    transEle.setAttribute("route_serial_no","");

	    m_OptRoadRouteDao.appendChildElement_opt(transEle,optRoadVO.getOpt_road_id(),responseDoc,RelationID_int,istest);//容器/设备 中继/租用电路  集团客户电路

	    appendRouteElement(transEle,optRoadVO.getOpt_road_id(),responseDoc);//关联路由
    }

    /**
     * Like configReyayNodeForTT, but the property child nodes are built here by appendChildElement
     * for restype 1008 instead of by the DAO, so no relation code or istest applies.
     */
    void configReyayNode(Element transEle,String sequence,Document responseDoc) {
	    OptRoadVO optRoadVO = m_OptRoadRouteDao.getOptRoadVO(sequence);
	    if(optRoadVO == null){
	    	System.out.println(OptRoadConstants.OPTROAD_MSG21);
	    	return;
	    }
	    transEle.setAttribute("restypeid","1008");
	    transEle.setAttribute("restype", OptRoadConstants.OPTROAD_MSG20);
	    transEle.setAttribute("resobjectid",nvl_String(optRoadVO.getOpt_road_id(),""));
	    transEle.setAttribute("resobjectno",nvl_String(optRoadVO.getOpt_road_name(),""));
	    transEle.setAttribute("output_format","");
	    transEle.setAttribute("sequence",nvl_String(sequence,""));
	    transEle.setAttribute("exception","");
	    transEle.setAttribute("buizinfo","");
	    transEle.setAttribute("isshow","false");
	    transEle.setAttribute("is_main_circuit","false");
	    transEle.setAttribute("route_serial_no","");

	    appendChildElement(transEle,optRoadVO.getOpt_road_id(),"1008",responseDoc);//容器/设备
	    appendRouteElement(transEle,optRoadVO.getOpt_road_id(),responseDoc);//关联路由
    }
    //反馈时只取有效的路由和指标点
    void configBakReyayNode(Element transEle,String sequence,Document responseDoc) {
	    // Builds the feedback form of a trans node. It sets the same header attributes without
	    // is_main_circuit and route_serial_no, adds property nodes through appendChildElement and
	    // takes the route from history through appendBakRouteElement. Expects getOptRoadVO to find
	    // a record for sequence, as its fields are read directly.
	    OptRoadVO optRoadVO = m_OptRoadRouteDao.getOptRoadVO(sequence);
	    transEle.setAttribute("restypeid","1008");
	    transEle.setAttribute("restype", OptRoadConstants.OPTROAD_MSG20);
	    transEle.setAttribute("resobjectid",nvl_String(optRoadVO.getOpt_road_id(),""));
	    transEle.setAttribute("resobjectno",nvl_String(optRoadVO.getOpt_road_name(),""));
	    transEle.setAttribute("output_format","");
	    transEle.setAttribute("sequence",nvl_String(sequence,""));
	    transEle.setAttribute("exception","");
	    transEle.setAttribute("buizinfo","");
	    transEle.setAttribute("isshow","false");
	    appendChildElement(transEle,optRoadVO.getOpt_road_id(),"1008",responseDoc);//容器/设备
	    appendBakRouteElement(transEle,optRoadVO.getOpt_road_id(),responseDoc);//关联路由
    }
    
    /**
     * Fetches the route text for one road and state and expands it; a text shorter than 500
     * characters adds nothing.
     */
    private void appendRouteElement_new(Element transEle,String fid,Document responseDoc,String OPR_STATE_ID) {
    	String m_OPTROADROUTE = "";
    	m_OPTROADROUTE = m_OptRoadRouteDao.getOptRoadRouteFormDB2(fid,OPR_STATE_ID);
    	appRouteElement2(transEle,responseDoc,m_OPTROADROUTE);
    }
    
    /**
     * When the road has child roads, each child gets a header node (restype OPTROAD_MSG22,
     * nodetype 5, isshow true) followed by its route nodes. Headers and route nodes are appended
     * to transEle as siblings, not nested. Without child roads, the road's own route is used.
     */
    private void appendRouteElement(Element transEle,String fid,Document responseDoc){
    	String m_OPTROADROUTE = "";
    	OptRoadVO[] childRoads = m_OptRoadRouteDao.getChildRoad(fid);
    	OptRoadVO childRoad = null;

    	if(childRoads!=null && childRoads.length > 0){//有多光路时逐条取子光路路由
		    for(int i=0;i<childRoads.length;i++) {
		    	Element childriver = responseDoc.createElement("objectdata");
				transEle.appendChild(childriver);
				childriver.setAttribute("restypeid", "");
				childriver.setAttribute("restype", OptRoadConstants.OPTROAD_MSG22);
				childriver.setAttribute("resobjectid", childRoads[i].getOpt_road_id());
				childriver.setAttribute("resobjectno", childRoads[i].getOpt_road_name());
				childriver.setAttribute("type", "");
				childriver.setAttribute("isshow", "true");
				childriver.setAttribute("nodetype", "5");
				m_OPTROADROUTE = m_OptRoadRouteDao.getOptRoadRouteFormDB2(childRoads[i].getOpt_road_id(),"170002");
				// State 170002 is tried first, and 170005 is used when that text is null, empty or
				// under 500 characters, the same length below which appRouteElement2 ignores a
				// text. If both are too short, the 170005 text is passed on and adds nothing.
				if(m_OPTROADROUTE == null || m_OPTROADROUTE.equals("") || m_OPTROADROUTE.length()<500)
				m_OPTROADROUTE = m_OptRoadRouteDao.getOptRoadRouteFormDB2(childRoads[i].getOpt_road_id(),"170005");
		    	appRouteElement2(transEle,responseDoc,m_OPTROADROUTE);
		    }
    	}else{
			// Same fallback for a road without children, using its own ID.
			m_OPTROADROUTE = m_OptRoadRouteDao.getOptRoadRouteFormDB2(fid,"170002");
			if(m_OPTROADROUTE == null || m_OPTROADROUTE.equals("") || m_OPTROADROUTE.length()<500)   			
    		m_OPTROADROUTE = m_OptRoadRouteDao.getOptRoadRouteFormDB2(fid,"170005");
    		appRouteElement2(transEle,responseDoc,m_OPTROADROUTE);
    	}
    }
 
    private void appendBakRouteElement(Element transEle,String fid,Document responseDoc) {
    	String m_OPTROADROUTE = "";
    	OptRoadVO[] childRoads = null;
    	try{
    		// A failure here is printed and childRoads stays null, so the method falls through to
    		// the road's own 170005 route.
    		childRoads = m_OptRoadRouteDao.getHisChildRoad(fid);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	OptRoadVO childRoad = null;

    	//调查询子光路
    	if(childRoads!=null && childRoads.length > 0) {
		    for(int i=0;i<childRoads.length;i++) {
		    	Element childriver = responseDoc.createElement("objectdata");
				transEle.appendChild(childriver);
				childriver.setAttribute("restypeid", "");
				childriver.setAttribute("restype", OptRoadConstants.OPTROAD_MSG22);
				childriver.setAttribute("resobjectid", childRoads[i].getOpt_road_id());
				childriver.setAttribute("resobjectno", childRoads[i].getOpt_road_name());
				childriver.setAttribute("type", "");
				childriver.setAttribute("isshow", "true");
				childriver.setAttribute("nodetype", "5");
				// Child routes come from getOptRoadHisRoute with no length fallback, while a road
				// without children uses its state 170005 route.
				m_OPTROADROUTE = m_OptRoadRouteDao.getOptRoadHisRoute(childRoads[i].getOpt_road_id());
		    	appRouteElement2(transEle,responseDoc,m_OPTROADROUTE);
		    }
    	}else{
			m_OPTROADROUTE = m_OptRoadRouteDao.getOptRoadRouteFormDB2(fid,"170005");
    		appRouteElement2(transEle,responseDoc,m_OPTROADROUTE);
    	}
    }
    /**
     * Turns a route text into grouped nodes under transEle, ignoring texts that are null, empty or
     * shorter than 500 characters. The part after the first @ is parsed as XML, and the records
     * under the first output/data element are read by column position.
     */
    private void appRouteElement2(Element transEle,Document responseDoc,String m_OPTROADROUTE){
    	if (m_OPTROADROUTE!=null&&!m_OPTROADROUTE.equals("")&&m_OPTROADROUTE.length()>=500) {
			Document m_OptRoadRouteDoc = null;
			//路由处理
			String optRoadRouteStr = "";
			try {
				// indexOf returns -1 when there is no @, so the +1 starts the substring at 0 and
				// the whole text is parsed.
				optRoadRouteStr = m_OPTROADROUTE.substring(m_OPTROADROUTE.indexOf("@")+1);

				ByteArrayInputStream is = new ByteArrayInputStream(optRoadRouteStr.getBytes());
	    		DocumentBuilderFactory   dbf   =   DocumentBuilderFactory.newInstance();   
	    		DocumentBuilder   db   =   dbf.newDocumentBuilder();   
	    		m_OptRoadRouteDoc   =   db.parse(is);   
	    		}
	    		catch(Exception e) {
	    		    e.printStackTrace();
	    		}				

					   			
			// The route XML must contain an output element holding a data element; the first of
			// each is used.
			Element optRouteOutputElement = (Element)m_OptRoadRouteDoc.getDocumentElement().getElementsByTagName("output").item(0);
			Element optRouteDataElement = (Element)optRouteOutputElement.getElementsByTagName("data").item(0);
			// recordnum must be an integer, but the loop counts the record elements actually
			// present rather than using it.
			int recordnum = Integer.parseInt(optRouteDataElement.getAttribute("recordnum"));
			NodeList recordList = optRouteDataElement.getElementsByTagName("record");
			Element recordElement = null;
			// Consecutive records that share column 7 are grouped under one parent node. "xxx" is
			// the starting key, so the first record opens a parent unless its column 7 equals it.
			// Only neighbours are joined: keys A, A, B, A give parents A with two children, B with
			// one and A again with one.
			String midTwoID="xxx";
			String preTwo = "";
			Element midElement = null;
			NodeList indexEquipNodeList;
			Element indexEquipElement;
			for(int i=0;i<recordList.getLength();i++){
				recordElement = (Element)recordList.item(i);
				indexEquipNodeList = recordElement.getElementsByTagName("column");
				// Records that open a group read columns up to index 8, so they need at least nine
				// column elements.
				indexEquipElement =(Element)indexEquipNodeList.item(7);
				preTwo=indexEquipElement.getAttribute("value");
				if(preTwo.equals(midTwoID)){
					Element midequip = responseDoc.createElement("objectdata");
					midElement.appendChild(midequip);

					// Child node: columns 1, 0, 2 and 3 fill restypeid, restype, resobjectid and
					// resobjectno.
					indexEquipElement = (Element)indexEquipNodeList.item(1);
					midequip.setAttribute("restypeid", indexEquipElement.getAttribute("value"));

					indexEquipElement = (Element)indexEquipNodeList.item(0);
					midequip.setAttribute("restype", indexEquipElement.getAttribute("value"));

					indexEquipElement = (Element)indexEquipNodeList.item(2);
					midequip.setAttribute("resobjectid", indexEquipElement.getAttribute("value"));

					indexEquipElement = (Element)indexEquipNodeList.item(3);
					String resObjectNo = indexEquipElement.getAttribute("value");
					midequip.setAttribute("resobjectno",resObjectNo);
					midequip.setAttribute("type", "");
					midequip.setAttribute("isshow", "3");
					midequip.setAttribute("nodetype", "2");

				}
				else{
					midElement = responseDoc.createElement("objectdata");
					transEle.appendChild(midElement);
					// Parent node: columns 6, 5, 7 and 8 fill restypeid, restype, resobjectid and
					// resobjectno, so the grouping key becomes the parent's resobjectid.
					indexEquipElement = (Element)indexEquipNodeList.item(6);
					midElement.setAttribute("restypeid", indexEquipElement.getAttribute("value"));

					indexEquipElement = (Element)indexEquipNodeList.item(5);
					midElement.setAttribute("restype", indexEquipElement.getAttribute("value"));

					indexEquipElement = (Element)indexEquipNodeList.item(7);
					midElement.setAttribute("resobjectid", indexEquipElement.getAttribute("value"));

					indexEquipElement = (Element)indexEquipNodeList.item(8);
					String resObjectNo = indexEquipElement.getAttribute("value");
					midElement.setAttribute("resobjectno", resObjectNo);
					midElement.setAttribute("type", "");
					midElement.setAttribute("isshow", "3");
					midElement.setAttribute("nodetype", "2");

					// The record that opens a group also becomes that group's first child.
					Element midequip = responseDoc.createElement("objectdata");
					midElement.appendChild(midequip);
					indexEquipElement = (Element)indexEquipNodeList.item(1);
					midequip.setAttribute("restypeid", indexEquipElement.getAttribute("value"));

					indexEquipElement = (Element)indexEquipNodeList.item(0);
					midequip.setAttribute("restype", indexEquipElement.getAttribute("value"));

					indexEquipElement = (Element)indexEquipNodeList.item(2);
					midequip.setAttribute("resobjectid", indexEquipElement.getAttribute("value"));

					indexEquipElement = (Element)indexEquipNodeList.item(3);
					resObjectNo = indexEquipElement.getAttribute("value");
					midequip.setAttribute("resobjectno", resObjectNo);
					midequip.setAttribute("type", "");
					midequip.setAttribute("isshow", "3");
					midequip.setAttribute("nodetype", "2");
					// The key changes only here, when a new parent is opened.
					midTwoID=preTwo;
				}
			}
		}    	
    }

    /**
     * Adds nothing; configReyayNode_new and configReyayNodeForTT call the DAO's
     * appendChildElement_opt, not this method.
     */
    void appendChildElement_opt(Element transEle,String resobjectidValue,Document responseDoc){

    }

    /**
     * Adds one objectdata node per displayed property of the road. The properties come from
     * ResobjectDAOOracle.queryObject for resource type restypeidValue filtered on opt_road_id, and
     * only the first collection in its data list is used. Any failure in that query, including a
     * non-numeric restypeidValue or an empty result list, is printed and leaves transEle
     * unchanged.
     */
    void appendChildElement(Element transEle,String resobjectidValue,String restypeidValue,Document responseDoc){
    	ResobjectDAOOracle ora = new ResobjectDAOOracle();
    	PropertyModel[] properties = null;
    	try{
    		// 单引号转义，防止条件串被注入
    		String safeId = String.valueOf(resobjectidValue).replace("'", "''");
    		Collection c = ora.queryObject("0",0,Integer.parseInt(restypeidValue),"opt_road_id = '"+safeId+"'",true).getDataList();
    		Iterator ite = c.iterator();
    		Collection tempC = (Collection)ite.next();
    		properties = (PropertyModel[])tempC.toArray(new PropertyModel[0]);
    	}catch(Exception e){
    		e.printStackTrace();
    		return;
    	}
    	if(m_OptRoadRouteDao == null) {
    		m_OptRoadRouteDao = new OptRoadRouteDao();
    	}
		// The two lists are read in parallel: the index of a field name in dispatchDisplayConf
		// selects its isshow value in dispatchDisplayConfFisshow, so both must have the same order
		// and length.
		ArrayList dispatchDisplayConf = m_OptRoadRouteDao.getDispatchDisplayConf(Integer.parseInt(restypeidValue));
		ArrayList dispatchDisplayConfFisshow = m_OptRoadRouteDao.getDispatchDisplayConfFisshow(Integer.parseInt(restypeidValue));
		PropertyModel property = null;
		Element transEle_sub = null;
 System.out.println("属性长度："+properties.length);
		for(int i=0;i<properties.length;i++){
			property = properties[i];
			// Properties with display flag 0 are skipped, and when a display configuration exists,
			// so are fields not listed in it. With a null configuration every other property is
			// kept and no isshow attribute is set.
			if(property.getDisplayFlag().equals("0")){
				continue;
			}
			String property_field = nvl_String(property.getTableFieldName(),"");
			if ((dispatchDisplayConf!=null) && (dispatchDisplayConf.indexOf(property_field)==-1)) {
                   continue;
			}
			transEle_sub = responseDoc.createElement("objectdata");
			transEle.appendChild(transEle_sub);

			transEle_sub.setAttribute("restypeid", "");
			transEle_sub.setAttribute("restype",nvl_String(property.getPropertyDesc(),""));
			Object value = property.getPropertyValue()==null?"":property.getPropertyValue();
			String value_s = "";
			// A BigDecimal is truncated to int, so 12.7 becomes 12; a value that is neither
			// BigDecimal nor String ends up as an empty string.
			if(value instanceof BigDecimal)
				value_s = String.valueOf(((BigDecimal)value).intValue());
			if ( value instanceof String){
               value_s = (String) value;
			}
			transEle_sub.setAttribute("resobjectid",nvl_String(value_s,""));
			// resobjectno prefers the property code and falls back to the value text.
			transEle_sub.setAttribute("resobjectno",property.getPropertyCode()==null?nvl_String(value_s,""):property.getPropertyCode());
			transEle_sub.setAttribute("type",nvl_String(property.getTableFieldName(),""));
			if (dispatchDisplayConf != null)
				transEle_sub.setAttribute("isshow",dispatchDisplayConfFisshow.get(dispatchDisplayConf.indexOf(property_field)).toString());
			transEle_sub.setAttribute("nodetype","1");
		}
    }

	/**
	 * Returns relstr only for null; an empty string is returned unchanged.
	 */
	private String nvl_String(String str,String relstr) {
		if(str==null) return relstr;
		return str;
	}
	
	
 		/**
 		 * Runs the 3.0 conversion on a new list holding one item, with an empty WorkReq, and
 		 * prints the response.
 		 */
 		public static void main(String[] args) {
		OptRoadDispatch op = new OptRoadDispatch();
		String s ="<?xml version=\"1.0\" encoding=\"GB2312\" ?><dispatch><new><objectdata sequence='10004004'/></new></dispatch>";
		String responseXml = op.DispatchReturnXML_Opt30(s, "");
		System.out.println(responseXml);
		
	}
			
}
