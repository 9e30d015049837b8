/*
 * Handles resource-routing requests that arrive as an XML input element: processBuiz reads the
 * numeric managertype attribute and hands the input to one private builder, whose returned element
 * becomes the handler output. Each builder creates a dispatch element in the handler's document
 * and reads field children or attributes. It then calls the FindRoute route engine, the PublicDAO
 * obtained from PublicDAOFactory, or a Res serializer, and appends either result elements or a
 * fault element named new that carries an error text. Builders catch their own exceptions and turn
 * them into output, so the caller gets a dispatch element on failure as well. The handler must be
 * bound to a data bus through init before processBuiz runs, as the local main entry shows.
 */
package com.talletia.resmaster.scheduledesign;

import com.talletia.resmaster.connector.dominate.dao.DominateDAOOracle;
import com.talletia.resmaster.scheduledesign.handler.CustomHandler;
import com.talletia.resmaster.scheduledesign.pubproc.PublicDAO;
import com.talletia.resmaster.scheduledesign.pubproc.PublicDAOFactory;
import com.talletia.resmaster.scheduledesign.util.FindRoute;
import com.talletia.resmaster.scheduledesign.util.Res;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Takes getDOM, getInputContent, setOutputContent and init from CustomHandler and declares no
 * fields of its own, so all per-request state lives in local variables of the methods below.
 */
public class SpecialManage extends CustomHandler
{
    /**
     * 根据managertype分派到对应的处理方法
     * 各属性已通过方法init()初始化
     */
    public void processBuiz() throws AppException, XMLDocException
    {
		// doc is the output document; dispatch and fault are prepared before the try so the catch
		// block can still report an error raised anywhere in the dispatch.
		Document doc = getDOM();   
        Element dispatch = doc.createElement("dispatch");
        Element fault = doc.createElement("new");  
        Node inputNode;
        
        try
        {
            //校验输入
            inputNode = getInputContent("input", false);
            // A null input node makes this call throw NullPointerException, which the catch below
            // turns into an error fault instead of the silent early return used for non-element
            // input.
            inputNode.toString();
            if (inputNode instanceof Element == false)
            {
                // Input that is not an element returns without setting any output at all.
                return;// 校验不通过，直接返回;
            }

            Element inputXML = (Element) inputNode;
            String sCallMethod = "";

            Debug.println(XMLDocUtils.toXML(inputXML, null, null));

            //调用相关逻辑干活
            int managerType = XMLDocUtils.getAttributeAsInt(inputXML, "managertype", false);
            // Each case hands the whole input element to one builder and publishes its result; any
            // value outside 0 to 12 and 30802, for example 13, falls to SMDefault, the batch
            // micro-route generator.
            switch (managerType)
            {    
                case 0: //自动生成宏观路由
					setOutputContent(AutoFindRoute(doc, inputXML));
                    break;
                    
                case 1://根据输入资源查找路由
					setOutputContent(FindRouteByPort(doc, inputXML));
                    break;
                    
                case 2://微观路由中，任意节点查询宏观路由
					setOutputContent(FindRouteByEveryNode(doc, inputXML));
                    break;
                    
                case 3://查找关联资源。实现：光层和线路对象的关联资源查找
					setOutputContent(FindAssociatedeRes(doc, inputXML));
                    break;
                    
                case 4://根据用户查资源
					setOutputContent(GetResInfoByCust(doc, inputXML));
                    break;
                case 5://根据资源查找用户
					setOutputContent(GetCustByRes(doc, inputXML));
                    break;
                
                case 6://根据路由ID，查找它的路由
					setOutputContent(FindRouteByRoadId(doc, inputXML));
                    break;
                    
                case 7://根据路由ID，查找最优路由
					setOutputContent(FindBFOptRouteByRoadId(doc, inputXML));
                    break;
                
                case 8://用户信息同步
					setOutputContent(CustInfoInPhase97(doc, inputXML));
                    break;
                    
                case 9://根据设备查找路由
					setOutputContent(FindRouteByEqp(doc, inputXML));
                    break;
                    
                case 10://根据接口箱内箱查关联电电子
					setOutputContent(FindCodeByJNN(doc, inputXML));
					break;
                    
                case 11://根据电号或局编，类型关联线路资源
                    setOutputContent(GetResByCodeCust_xj(doc, inputXML));
                    break;

                case 12://根据资源id查询路由
                    setOutputContent(GetRouteByResId(doc, inputXML));
                    break;
                // 30802 is matched as its own literal, so managertype="30802" reaches the ADSL
                // add-on builder rather than the default branch.
                case 30802:
					setOutputContent(SM30802(doc, inputXML));                
                    break;
                default:
					setOutputContent(SMDefault(doc, inputXML));
                    break;
            }
        }
        catch (Exception ex)
        {
            // Only exceptions that escape the builders land here, since each builder catches its
            // own; the usual sources are the input checks and the managertype read above.
            String itemMsg = ex.getMessage();

            fault.setAttribute("error", itemMsg);
            dispatch.appendChild(fault);
			setOutputContent(dispatch);            
        }
    }

    /**
    *生成微观路由
    *输入参数iResTypeID int,路由对应的资源TypeID
    *          sResID	  string, 资源ID
    *返回参数sRoute     string, 生成的微观路由文本
    * */
    public String GetRoute(int iResTypeID, String sResID)
    {
		String sRoute = "";
		
		try
		{
			PublicDAO dao = PublicDAOFactory.getDAO();
			
			FindRoute findroute = new FindRoute();
			Res res = new Res();
			res.iResTypeID = iResTypeID;
			res.sResID = sResID;
                 //增加占用纤芯
            String sWireassignid="";
            if(iResTypeID==1008)
                sWireassignid=dao.GetOptNoteInfo(sResID);
			// FindRoute expands the single Res into the route's node array, and a fresh Res serves
			// only as the serializer for that array.
			Res[] AllRes = findroute.GetRoute(res);
			Res Tempres = new Res();
			sRoute = Tempres.toDOM_New(AllRes, sWireassignid);
		}
		catch (Exception ex)
		{
			String sError = "获取路由信息，"+"后台执行异常："+ex.getMessage();
			sRoute = "<?xml version=\"1.0\" encoding=\"GB2312\"?><route error=\""+sError+"\"></route>";
		}
		
		return sRoute;
	}
    
    /* 根据输入资源（取第一个）查找路由*/
    private Element FindRouteByPort(Document doc, Element inputXML)
    {   	
    	Element dispatch = doc.createElement("dispatch");
        Element fault = doc.createElement("new");    
        

        
        try
        {
	        NodeList fieldList = inputXML.getElementsByTagName("field");
	        // Every field is turned into a Res with type, id and number, but only the first
	        // collected entry is routed below; later fields are collected and not used.
	        final int NODE_SIZE = fieldList.getLength();
	        Element element;
	        ArrayList arraylist = new ArrayList();
	        Res res;
	        
	        // 将所有节点装进容器
	        for(int i=0;i<NODE_SIZE;i++)  
	        {
	            element = (Element)fieldList.item(i);
	            res = new Res(XMLDocUtils.getAttributeAsInt(element,"objecttypeid",false),
	                    XMLDocUtils.getAttributeAsString(element,"objectid",false),
	                    XMLDocUtils.getAttributeAsString(element,"objectno",false), null);
	            arraylist.add(res);
	        }
	        FindRoute findroute = new FindRoute();    //创建分配路由对象
	        res = null;
	        //检查是否存在资源
	        if(arraylist.size()>0)
	        {
	        	res = (Res)arraylist.get(0);
	        	Res[] Resarray = findroute.GetRouteByRes(res);
				//组织输出结果
				res = new Res();
				Element element2 = (Element)res.toDOM(getDOM(), Resarray);
				// The route element is marked with an empty error attribute and is the only child
				// appended under dispatch on success.
				element2.setAttribute("error","");
				dispatch.appendChild(element2);	
	        }
	        else
	    	{
	    		// With no field children the fault says the input carried no resource to route.
	    		fault.setAttribute("error", "传出XML流中没有要查询路由的资源");
	    		dispatch.appendChild(fault);	
	    	}
        }
    	catch (Exception ex)
        {
    		fault.setAttribute("error", "自动生成宏观路由，后台执行异常："+ex.getMessage());
    		dispatch.appendChild(fault);
        }
    	return dispatch;    	
    }
    
    /*微观路由中，任意节点查询宏观路由*/
    private Element FindRouteByEveryNode(Document doc, Element inputXML)
    {   	
    	// callText is appended to the exception message in the catch; it is non-empty only after
    	// the no-resource branch has run.
    	String callText = "";
    	Element dispatch = doc.createElement("dispatch");
        Element fault = doc.createElement("new");    
        try
        {
            NodeList fieldList = inputXML.getElementsByTagName("field");

            final int NODE_SIZE = fieldList.getLength();
            Element element;
            ArrayList arraylist = new ArrayList();
            Res res;
            
            // 将所有节点装进容器
            for(int i=0;i<NODE_SIZE;i++)  
            {
                element = (Element)fieldList.item(i);
                res = new Res(XMLDocUtils.getAttributeAsInt(element,"objecttypeid",false),
                        XMLDocUtils.getAttributeAsString(element,"objectid",false), null);
                // AutoSetRelatedObject is called on every entry while the list is built, so all
                // entries are prepared before any routing starts.
                res.AutoSetRelatedObject();
                arraylist.add(res);
            }
            FindRoute findroute = new FindRoute();    //创建分配路由对象

            //检查是否存在资源
            if(arraylist.size()>0)
            {
            	//分别找到对应资源的路由
            	for(int i = 0; i < arraylist.size(); i++)
            	{
            		res = (Res)arraylist.get(i);   //获取资源
                	Res[] Resarray = findroute.GetRouteByRes_new(res);  //获取路由
                	res = null;
                    //组织输出结果
                    res = new Res();
                    Element element2 = (Element)res.toDOM_new(getDOM(), Resarray);
                    
                    element2.setAttribute("error", "");
                    // The search attributes copy the queried resource back so the caller can match
                    // each route to its request; res was replaced above, so the original entry is
                    // reread from the list.
                    element2.setAttribute("search_restypeid", Integer.toString(((Res)arraylist.get(i)).iResTypeID));
                    element2.setAttribute("search_resobjectid", ((Res)arraylist.get(i)).sResID);            
                    dispatch.appendChild(element2);                                        
            	}
            }
            else
            {
                callText = "传出XML流中没有要查询路由的资源";
                fault.setAttribute("error", callText);
                dispatch.appendChild(fault);	
            }
        }
        catch (Exception ex)
        {
            // An exception part-way through the loop keeps the route elements already appended and
            // adds the fault after them.
            fault.setAttribute("error", "任意节点查询微观路由，后台执行异常："+ex.getMessage()+"  "+callText);
            dispatch.appendChild(fault);
        }
    	return dispatch;    	
    }
    
    /**
     * 查找关联资源
     * 实现：光层和线路对象的关联资源查找
     * */
    private Element FindAssociatedeRes(Document doc, Element inputXML)
    {   	
    	Element dispatch = doc.createElement("dispatch");
        Element fault = doc.createElement("new");      
        try
        {
        	Element element;
        	Element root;
            NodeList fieldList = inputXML.getElementsByTagName("field");
            // Only the first field is read; it names the source resource and, in
            // relatedobjecttypeid, the type of the related object wanted.
            element = (Element)fieldList.item(0);
            
            int iResTypeID;
            int iToResTypeID;
            String sResID;
            Res res;
            
            iResTypeID = XMLDocUtils.getAttributeAsInt(element, "objecttypeid", false);
            sResID = XMLDocUtils.getAttributeAsString(element, "objectid", false);
            iToResTypeID = XMLDocUtils.getAttributeAsInt(element,"relatedobjecttypeid",false);
            
            //获取对象
            res = new Res(iResTypeID, sResID, null);
            // SetRelatedObject looks up the related object of the requested type; a null
            // RelatedObject afterwards selects the 没有找到关联资源 fault.
            res.SetRelatedObject(iToResTypeID);
            
            if(res.RelatedObject!=null)
            {
            	// The success result is also an element named new, with an empty error attribute
            	// and one routenode child that gives the related object's type, id and number as
            	// parent attributes.
            	root = doc.createElement("new");
            	root.setAttribute("error", "");
            	Element element2 = doc.createElement("routenode");
            	element2.setAttribute("parenttypeid", Integer.toString(res.RelatedObject.iResTypeID));
            	element2.setAttribute("parentobjectid", res.RelatedObject.sResID);
            	element2.setAttribute("parentobjectno", res.RelatedObject.sResNo);
            	root.appendChild(element2);
            	dispatch.appendChild(root);
            }
            else
            {
            	fault.setAttribute("error", "没有找到关联资源");
            	dispatch.appendChild(fault);	
            }            
        }
    	catch (Exception ex)
        {
    		fault.setAttribute("error", "查找关联资源，后台执行异常："+ex.getMessage());
    		dispatch.appendChild(fault);
        }
        
    	return dispatch;    	
    }

    
	/* 根据路由ID，查找它的路由*/
    private Element FindRouteByRoadId(Document doc, Element inputXML)
    {   	
    	Element dispatch = doc.createElement("dispatch");
        Element fault = doc.createElement("new");    
        
                
        try
        {        	
            NodeList fieldList = inputXML.getElementsByTagName("field");
            //一次只取一个
            Element field1 = (Element)fieldList.item(0);
                 
            //路由ID
            String sRoadID = XMLDocUtils.getAttributeAsString( field1, "objecttypeid", false);
            // sRoadID is read from objecttypeid and parsed below as the resource type; a
            // non-numeric value throws NumberFormatException and ends in the Exec Error fault.
            String sObjectID = XMLDocUtils.getAttributeAsString( field1, "objectid", false);
                  
 	        FindRoute findroute = new FindRoute(); 
        	Res res = new Res();
        	res.iResTypeID = Integer.parseInt(sRoadID);
        	res.sResID = sObjectID;
        	Res[] Resarray = findroute.GetRoute(res);
 	            
   	        //组织输出结果
   	        Res xxres = new Res();
   	        Element element2 = (Element)xxres.toDOM_new(getDOM(), Resarray);
   	         
   	        element2.setAttribute("error", "");  
        	dispatch.appendChild(element2);	
        }
    	catch (Exception ex)
        {
    		fault.setAttribute("error", "Exec Error："+ex.getMessage());
    		dispatch.appendChild(fault);
        }
    	return dispatch;    	
    }
    
	/* 根据路由ID查找最优路由，目前只读取路由ID，不做处理*/
    private Element FindBFOptRouteByRoadId(Document doc, Element inputXML)
    {   	
    	Element dispatch = doc.createElement("dispatch");
        Element fault = doc.createElement("new");    
        
                
        try
        {        	
            NodeList fieldList = inputXML.getElementsByTagName("field");
            //一次只取一个
            Element field1 = (Element)fieldList.item(0);
                 
            //路由ID
            String sRoadID = XMLDocUtils.getAttributeAsString( field1, "objectid", false);
        }
    	catch (Exception ex)
        {
    		fault.setAttribute("error", "Exec Error："+ex.getMessage());
    		dispatch.appendChild(fault);
        }
    	return dispatch;    	
    }
    
    
  	/*用户信息同步*/
    private Element CustInfoInPhase97(Document doc, Element inputXML)
    {   	
    	Element dispatch = doc.createElement("dispatch");
        Element fault = doc.createElement("new");    
        
                
        try
        {        	
            // The first interface element of the input is serialized to text and passed as a
            // string to DominateDAOOracle.ProcessBusiness, whose XML text reply is parsed back
            // into a scratch document.
            NodeList fieldList = inputXML.getElementsByTagName("interface");
            String sInterface = XMLDocUtils.toXML((Element)fieldList.item(0), null, null);
            Debug.println(sInterface);
            String sInterfaceOut = new DominateDAOOracle().ProcessBusiness(sInterface);
            Debug.println(sInterfaceOut);
            Document tempDoc = XMLDocUtils.fromXML(sInterfaceOut, false );
            // The reply is walked through interface, interfacecode, item and RETURN_VALUE, taking
            // the first match at each level; a missing level throws and reaches the catch as Exec
            // Error：接口返回XML错误.
            NodeList fieldList2 = tempDoc.getElementsByTagName("interface");
            if(fieldList2.getLength()<=0)
            {
                throw new Exception("接口返回XML错误");    
            }
            fieldList2 = ((Element)fieldList2.item(0)).getElementsByTagName("interfacecode");
            if(fieldList2.getLength()<=0)
            {
                throw new Exception("接口返回XML错误");    
            }
            fieldList2 = ((Element)fieldList2.item(0)).getElementsByTagName("item");
            if(fieldList2.getLength()<=0)
            {
                throw new Exception("接口返回XML错误");    
            }
            fieldList2 = ((Element)fieldList2.item(0)).getElementsByTagName("RETURN_VALUE");
            if(fieldList2.getLength()<=0)
            {
                throw new Exception("接口返回XML错误");    
            }
            // Success is also reported through the fault element: its error attribute carries the
            // value attribute of RETURN_VALUE, so the caller reads the outcome from that attribute
            // in every case.
            fault.setAttribute("error", ((Element)fieldList2.item(0)).getAttribute("value"));  
            dispatch.appendChild(fault);	
        }
    	catch (Exception ex)
        {
    		fault.setAttribute("error", "Exec Error："+ex.getMessage());
    		dispatch.appendChild(fault);
        }
    	return dispatch;    	
    }

    /**
     * 根据设备查找路由
     */
    private Element FindRouteByEqp(Document doc, Element inputXML)
    {       
        Element dispatch = doc.createElement("dispatch");
        Element fault = doc.createElement("new");    
        String callText = "";
        try
        {
            NodeList fieldList = inputXML.getElementsByTagName("field");
            final int NODE_SIZE = fieldList.getLength();
            Element element;
            ArrayList arraylist = new ArrayList();
            Res res;
            
            // 将所有节点装进容器
            for(int i=0;i<NODE_SIZE;i++)  
            {
                element = (Element)fieldList.item(i);
                
                // Each field names one device by its type and id.
                res = new Res(XMLDocUtils.getAttributeAsInt(element,"objecttypeid",false),
                        XMLDocUtils.getAttributeAsString(element,"objectid",false), null);
                arraylist.add(res);
            }
            
            PublicDAO dao = PublicDAOFactory.getDAO();
            FindRoute findroute = new FindRoute();    //创建分配路由对象
            //检查是否存在资源
            if(arraylist.size()>0)
            {
                Res[] Resarray;
                Res res2;
                Element element2, element3, element4;
                //针对每一个设备，查询出其下端口后，查询每一个端口对应的路由
                for (int i = 0; i < arraylist.size(); i++)
                {
                    res = (Res)arraylist.get(i);
                    //取出此设备下的子对象
                    Res LowerResArray[] = dao.GetChildObjectByEqp(res);
                     
                    // One eqp element per device is appended even when none of its child objects
                    // has a route, so every requested device appears in the output.
                    element2 = doc.createElement("eqp");
                    element2.setAttribute("object_id", res.sResID);
                    element2.setAttribute("object_no", res.sResNo);
                    element2.setAttribute("objcet_type_id", Integer.toString(res.iResTypeID));
                    
                    for (int j = 0; j < LowerResArray.length; j++)
                    {
                        Debug.println(LowerResArray[j].sResID);
                        // Each child object returned by GetChildObjectByEqp is routed separately;
                        // a port is emitted only when its route has more than one node, so a route
                        // of length 1 is dropped while one of length 3 becomes a port with its
                        // route element inside.
                        Resarray = findroute.GetRouteByRes_new(LowerResArray[j]);
                        if (Resarray.length > 1) //路由不止一个节点时才输出
                        {
                            //输出
                            element3 = doc.createElement("port");
                            element3.setAttribute("object_id", LowerResArray[j].sResID);
                            element3.setAttribute("object_no", LowerResArray[j].sResNo);
                            element3.setAttribute("objcet_type_id", Integer.toString(LowerResArray[j].iResTypeID));
                            res2 = new Res();//组织输出结果
                            element4 = (Element)res2.toDOM_new(getDOM(), Resarray);
                            element3.appendChild(element4);
                            element2.appendChild(element3);
                        }
                    }
                    dispatch.appendChild(element2);
				}
            }
            else
            {
                callText = "没有要查询路由的资源";
                fault.setAttribute("error", callText);
                dispatch.appendChild(fault);    
            }
        }
        catch (Exception ex)
        {
            // The fault reuses the arbitrary-node message prefix; callText is non-empty only when
            // no field was supplied.
            fault.setAttribute("error", "任意节点查询微观路由，后台执行异常："+ex.getMessage()+"  "+callText);
            dispatch.appendChild(fault);
        }
        return dispatch;        
    }
    
    /*根据接口箱内箱查关联电电子*/
    private Element FindCodeByJNN(Document doc, Element inputXML)

    {
        Element dispatch = doc.createElement("dispatch");
        Element fault = doc.createElement("new"); 
        String callText = "";
        try
        {
            // 提取出要查询的分线盒
            
            String sJNNID = "";
            String sTermID = "";
            String sJNNNO = "";
            String sTermNO = "";
            // Each field's objectid names a junction box; for each box the DAO lists its terminal
            // ids, and for each terminal a second lookup returns its telephone and ADSL numbers
            // and users.
            NodeList dispatchList = inputXML.getElementsByTagName("field");//获取根下所有的条目.
            ArrayList arraylist = new ArrayList();
            
            PublicDAO dao = PublicDAOFactory.getDAO();
             //逐个分线盒查询其下端子
            for(int i = 0; i < dispatchList.getLength(); i++)
            {
                Element element1 = (Element)dispatchList.item(i);//一条条的取出.
                sJNNID = XMLDocUtils.getAttributeAsString(element1,"objectid",false);
                Element element3 = doc.createElement("jntbox");  
                element3.setAttribute("jntboxid", sJNNID);
                String[] result_JNNTerm = dao.GetTermFromCblJntBox(sJNNID);
                for (int j = 0; j < result_JNNTerm.length; j++)
                {
                	Element element4 = doc.createElement("term");
                    sTermID = result_JNNTerm[j];
                      //查询线路分线盒下所有电电子的业务路由下的用户端口的号码和用户名称
                    String[] telInfo = dao.GetTelAndUserByTerm(sTermID);
                    element4.setAttribute("termid", sTermID);
                    // telInfo is read at indexes 0 to 3 as telephone number, telephone user, ADSL
                    // number and ADSL user, so the DAO result must hold at least four entries or
                    // an ArrayIndexOutOfBoundsException ends the loop.
                    element4.setAttribute("telnum", telInfo[0]);
                    element4.setAttribute("teluser", telInfo[1]);
                    element4.setAttribute("adslnum", telInfo[2]);
                    element4.setAttribute("adsluser", telInfo[3]);
                    
                    element3.appendChild(element4);
                }                
                dispatch.appendChild(element3);
            }    
            
        }
        catch (Exception ex)
        {                                    
            // Unlike the other builders, the error goes onto dispatch itself as an attribute and
            // no fault child is added, so boxes built before the exception stay as children.
            dispatch.setAttribute("error", "查询分线盒下所有电电子的业务路由下的用户端口的号码和用户名称，后台执行异常："+ex.getMessage()+"  "+callText);
            
        }
        return dispatch;
    }

    /*普话增装ADSL*/
    private Element SM30802(Document doc, Element inputXML)
    {
        Element dispatch = doc.createElement("dispatch");
        Element fault = doc.createElement("new");
        try
        {
            XMLDocUtils.getAttributeAsInt(inputXML, "dispatchid", false);
            // The road id comes from the roadid attribute of the fields child, not from field
            // elements.
            String sRoadID = XMLDocUtils.getAttributeAsString(XMLDocUtils.getChild(inputXML, "fields", false),
                    "roadid", false);
            FindRoute findroute = new FindRoute();
            // TelAddADSL reports success as a boolean; on true the route it built is read from
            // ResChildRouter, and on false its sErrorLog text becomes the fault message.
            if (findroute.TelAddADSL(sRoadID))
            {
                //组织输出结果
                Res[] Resarray = findroute.ResChildRouter;
                Res res = new Res();
                Element element2 = (Element)res.toDOM(getDOM(), Resarray);
                element2.setAttribute("error", "");
                dispatch.appendChild(element2);
            }
            else
            {
                fault.setAttribute("error", findroute.sErrorLog);
                dispatch.appendChild(fault);
            }
        }
        catch (Exception ex)
        {
            fault.setAttribute("error", "普话增装ADSL，后台执行异常："+ex.getMessage());
            dispatch.appendChild(fault);
        }
        return dispatch;
    }

    /*批量生成微观路由*/
    private Element SMDefault(Document doc, Element inputXML)
    {
        Element dispatch = doc.createElement("dispatch");
        Element fault = doc.createElement("new");
        try
        {
            // dispatchid, linknum and roadid are attributes of the input element itself, and every
            // child node of the input is read as one macro-route node.
            int iDispatchID = XMLDocUtils.getAttributeAsInt(inputXML, "dispatchid", false);
            ArrayList arraylist = new ArrayList();
            int iLinkNum = XMLDocUtils.getAttributeAsInt(inputXML, "linknum", false);
            String sRoadID = XMLDocUtils.getAttributeAsString(inputXML, "roadid", false);
            NodeList childList = inputXML.getChildNodes();
            
            // 将所有宏观路由节点装进容器
            for (int i = 0; i < childList.getLength(); i++)
            {
                Element element = (Element)childList.item(i);
                arraylist.add(new Res(XMLDocUtils.getAttributeAsInt(element, "objecttypeid", false),
                        XMLDocUtils.getAttributeAsString(element, "objectid", false),
                        XMLDocUtils.getAttributeAsString(element, "objectno", false), null));
            }
            // Without any macro-route node the method returns at once with a fault and never
            // touches FindRoute.
            if (arraylist.size() <= 0)
            {
                fault.setAttribute("error", "宏观路由没有传入");
                dispatch.appendChild(fault);
                return dispatch;
            }
            
            FindRoute findroute = new FindRoute();
            // FindRoute is configured through its public fields, so these assignments must come
            // before the AutoSelect calls that depend on them.
            findroute.iDispatchID = iDispatchID;
            findroute.sRoadID = sRoadID;
            findroute.ResParentRouter = (Res[])arraylist.toArray(new Res[0]);
            //按链路数逐条生成微观路由
            for (int i = 0; i < iLinkNum; i++)
            {
                if (!findroute.AutoSelect())
                {
                    // The first failure stops the batch; routes generated earlier stay in
                    // dispatch, and the reported index is zero-based, so a failure on the second
                    // link reads 第1条.
                    fault.setAttribute("error", "处理第"+Integer.toString(i)+"条路由发生错误，错误原因："+findroute.sErrorLog);
                    dispatch.appendChild(fault);
                    return dispatch;
                }
                //组织输出结果
                Res[] Resarray = findroute.ResChildRouter;
                Res res = new Res();
                Element element2 = (Element)res.toDOM(getDOM(), Resarray);
                element2.setAttribute("error", "");
                dispatch.appendChild(element2);
            }
            return dispatch;
        }
        catch (Exception ex)
        {
            fault.setAttribute("error", "批量生成微观路由，后台执行异常："+ex.getMessage());
            dispatch.appendChild(fault);
            return dispatch;
        }
    }
    
    //增加用户信息，调用公共方法
    public List InsertPubCustUserInfo(List custList)
    {
        // Delegates straight to the DAO and returns whatever list PublicDAO.InsertPubCustUserInfo
        // gives back.
        PublicDAO dao = PublicDAOFactory.getDAO();
        return dao.InsertPubCustUserInfo(custList);
    }
    
    /** 
     * 根据用户求资源部分
     */
    private Element GetResInfoByCust(Document doc, Element inputXML)
    {  
        Element dispatch = doc.createElement("dispatch");
        Element fault = doc.createElement("new");   
        try
        {
            PublicDAO dao = PublicDAOFactory.getDAO();
            NodeList fieldList = inputXML.getElementsByTagName("field");
            // Each field is one customer query, and each gets its own result element tagged with
            // cust_id so answers can be matched to queries.
            for (int i = 0; i < fieldList.getLength(); i++)
            {
                String objectType;
                String custId;
                String custType;
                Element element = (Element)fieldList.item(i);
                custId = XMLDocUtils.getAttributeAsString(element,"objectid",false);
                objectType = XMLDocUtils.getAttributeAsString(element, "objecttypeid", false);
                custType = XMLDocUtils.getAttributeAsString(element, "searchtype", false);
                System.out.println(custId + "  " + objectType + "  " + custType + "  ");
                Res[] resArray;
                // searchtype "0" queries by customer id through GetResByCust_new and any other
                // value queries by user name; objecttypeid is parsed only here, so a non-numeric
                // value throws NumberFormatException.
                if (custType.equalsIgnoreCase("0"))
                {
                    resArray = dao.GetResByCust_new(Integer.parseInt(objectType), custId);
                }
                else
                {
                    //根据用户名称查资源
                    resArray = dao.GetResByCustUser_new(Integer.parseInt(objectType), custId);
                }
                if (resArray != null)
                {
                    Res tmpRes = new Res();
                    Element ele = (Element)tmpRes.toDOM_res(getDOM(), resArray);
                    ele.setAttribute("error", "");
                    ele.setAttribute("cust_id", custId);
                    dispatch.appendChild(ele);
                }
                else
                {
                    // A null DAO result still yields an empty reslist for that customer, so there
                    // is one result element per field unless an exception stops the loop.
                    Element ele = getDOM().createElement("reslist");
                    ele.setAttribute("error", "");
                    ele.setAttribute("cust_id", custId);
                    dispatch.appendChild(ele);
                }
            }            
        }
        catch (Exception ex)
        {
            fault.setAttribute("error","Exec Error："+ex.getMessage());
            dispatch.appendChild(fault);    
        }
        return dispatch;
    }
    
    
 /*
	* 自动生成宏观路由
    * XML输入 
	*/ 

    private Element AutoFindRoute(Document doc, Element inputXML)
	{
		Element dispatch = doc.createElement("dispatch");
		Element fault = doc.createElement("new");    
		
		try
		{
			int iDispatchID = XMLDocUtils.getAttributeAsInt(inputXML, "dispatchid", false);          //工单号    
			NodeList fieldList = inputXML.getElementsByTagName("field");
			
			Element element;
            ArrayList arraylist = new ArrayList();
            Res childRes;
			
            // 将所有节点装进容器
            for(int i=0;i<fieldList.getLength();i++)  
            {
                element = (Element)fieldList.item(i);
                childRes = new Res(XMLDocUtils.getAttributeAsInt(element,"objecttypeid",false),
                        XMLDocUtils.getAttributeAsString(element,"objectid",false),
                        XMLDocUtils.getAttributeAsString(element,"objectno",false), null);
                arraylist.add(childRes);
            }    
            
            
            // After construction, ResParentRouter is read as the result; null or empty means no
            // macro route was found for this order of nodes.
            FindRoute findroute = new FindRoute((Res[])arraylist.toArray(new Res[0]),iDispatchID);    //创建分配路由对象
            
            
			//先按输入顺序分配路由，找不到时按倒序再找一遍
			if(findroute.ResParentRouter==null||findroute.ResParentRouter.length<=0)
			{
				// Retry with the fields reversed: input A, B, C becomes C, B, A, and a fresh
				// FindRoute is built from that order.
				ArrayList arraylist2 = new ArrayList();
				Res[] ResParentRouter = (Res[])arraylist.toArray(new Res[0]);
				for(int i=ResParentRouter.length-1;i>=0;i--)  
				{
					arraylist2.add(ResParentRouter[i]);
				}    			
				ResParentRouter = null;  //清空
				findroute = new FindRoute((Res[])arraylist2.toArray(new Res[0]),iDispatchID);    //顺序找不到，就倒序找一遍。
			}
			// If both orders fail, nothing is appended and dispatch is returned with no children
			// and no error attribute.
			if((findroute.ResParentRouter!=null&&findroute.ResParentRouter.length>0))
			{
				//组织输出结果
				Res[] Resarray = findroute.ResParentRouter;
				Res res = new Res();
				Element element2 = (Element)res.toDOM(getDOM(), Resarray);
				element2.setAttribute("error","");  
				dispatch.appendChild(element2);	
			}
		}
		catch (Exception ex)
		{
			fault.setAttribute("error", "Exec Error："+ex.getMessage());
			dispatch.appendChild(fault);
		}
		
		return dispatch;
	}	 

	/* 本地测试入口 */
	public static void main(String[] args) {
		
		
		String callText = "";
		// Builds a sample request with managertype 4, which reaches GetResInfoByCust with
		// searchtype 0, runs it through a DOMDataBusImpl and prints the resulting output.
		SpecialManage d = new SpecialManage();

		String inputXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
				"<input managertype = \"4\" >" +
				"<field objecttypeid=\"9999\" objectid=\"75220000000S2011244\" searchtype=\"0\"/>" +
				"</input>";
		try
		{
			Debug.println(inputXML);
			DOMDataBusImpl db = new DOMDataBusImpl(inputXML);
			// init binds the handler to the bus, which holds the input read by processBuiz and
			// afterwards the output printed by outputToXML.
			d.init(db, null, null);
			d.processBuiz();
			Debug.println(db.outputToXML());
		}
		catch(Exception ex)
		{
			Debug.println(ex.getMessage());
		}
	}
    /*根据资源ID查询路由*/
    private Element GetRouteByResId(Document doc, Element inputXML)
    {
        Element dispatch = doc.createElement("dispatch");
        Element fault = doc.createElement("new"); 
        
        try
        {          
        	PublicDAO dao = PublicDAOFactory.getDAO();
        	NodeList fieldList = inputXML.getElementsByTagName("field");
	        // Each field's objectid is looked up on its own; a null array still gives an empty
	        // reslist, so one element is appended per field.
	        for(int i = 0; i < fieldList.getLength(); i++)
	        {
	        	Element element1 = (Element)fieldList.item(i);//一条条的取出.
	        	String strResID = XMLDocUtils.getAttributeAsString(element1,"objectid",false);
	        	Res[] Resarray = dao.GetRouteByResId(strResID);
	        	if (Resarray != null)
	            {
	                Res tmpRes = new Res();
	                Element ele = (Element)tmpRes.toDOM_res(getDOM(), Resarray);
	                ele.setAttribute("error", "");
	                dispatch.appendChild(ele);
	            }
	            else
	            {
	                Element ele = getDOM().createElement("reslist"); 
	                ele.setAttribute("error", "");
	                dispatch.appendChild(ele);
	            }
	        } 
	        // The whole result is printed through Debug before it is returned.
	        Debug.println(XMLDocUtils.toXML(dispatch,null,null));
        }
        catch (Exception ex)
        {
        	fault.setAttribute("error", "Exec Error："+ex.getMessage());
			dispatch.appendChild(fault);
        }
        return dispatch;
    }
    
	/** 
	 * 根据资源求用户
	 */
	private Element GetCustByRes(Document doc, Element inputXML)
	{	
		
		Element dispatch = doc.createElement("dispatch");
		Element fault = doc.createElement("new");     
		
		try
		{
			PublicDAO dao = PublicDAOFactory.getDAO();
			NodeList fieldList = inputXML.getElementsByTagName("field");
			
			for (int i = 0; i < fieldList.getLength(); i++)
			{
				String objectType;
				String resId = "";
				String resNo = "";
				String custName = "";
                //分页参数
                String begin_id = "";
                String row_num = "";
                String begin_position = "";
                String end_position = "";
                
				Element element = (Element)fieldList.item(i);
				objectType = XMLDocUtils.getAttributeAsString(element, "objecttypeid", false);
				// objectno is passed as the resource identifier and objectname as a customer-name
				// filter, with the four paging attributes handed to the DAO as unparsed strings.
				resId = XMLDocUtils.getAttributeAsString(element, "objectno", false);
				custName = XMLDocUtils.getAttributeAsString(element, "objectname", false);
                begin_id = XMLDocUtils.getAttributeAsString(element, "beginid", false);//起始id
                row_num = XMLDocUtils.getAttributeAsString(element, "rownum", false);//取多少条
                begin_position = XMLDocUtils.getAttributeAsString(element, "beginposition", false);//起始位置
                end_position = XMLDocUtils.getAttributeAsString(element, "endposition", false);//结束位置               
				
				Debug.println("objecttypeid=" + objectType + " objectno= " + resId + " objectname= " + custName);
				Element cust = null;
                // SearchCustByRes_new builds its element in the handler document; its errors are
                // not thrown but read back through GetErrorLog after each call.
                cust = (Element)dao.SearchCustByRes_new(getDOM(), Integer.parseInt(objectType), resId, custName, begin_id, row_num, begin_position, end_position);
				
				String errSql = dao.GetErrorLog();
				// The single fault element is shared by all fields: appending it again moves it to
				// the end of dispatch and overwrites its error, so only the last failure text
				// survives while successful customer elements stay.
				if (errSql.equalsIgnoreCase(""))
				{
					cust.setAttribute("error","");
					dispatch.appendChild(cust);	
				}
				else
				{
					fault.setAttribute("error",errSql);
					dispatch.appendChild(fault);									
				}
			}
		}
		catch (Exception ex)
		{   
			fault.setAttribute("error","Exec Error："+ex.getMessage());
			dispatch.appendChild(fault);    
		}
		return dispatch;
	}
	
	/**
	 * 更新资源对应的工单号
	 */
	public void UpdateDispatchNo(List resList,String strDispatchNo,String iassotype){
		// Passes the list, dispatch number and association type through to the DAO unchanged.
		PublicDAO dao = PublicDAOFactory.getDAO();
		dao.UpdateDispatchNo(resList, strDispatchNo, iassotype);
	}

	
    /*
     * 根据资源编号和查询类型查询关联资源信息
     * */
    private Element GetResByCodeCust_xj(Document doc, Element inputXML)
    {  
        Element dispatch = doc.createElement("dispatch");
        Element fault = doc.createElement("new");   
        try
        {
            PublicDAO dao = PublicDAOFactory.getDAO();
            NodeList fieldList = inputXML.getElementsByTagName("field");
            for (int i = 0; i < fieldList.getLength(); i++)
            {
                int objectType;
                String resCode;
                String nearEndType;
                Element element = (Element)fieldList.item(i);
                // objectno is the resource code, searchtypeid selects the search type and
                // linktypeid the near-end type; both numbers go through Integer.parseInt, so a
                // non-numeric value ends the loop in an Exec Error fault after any earlier
                // results.
                resCode = XMLDocUtils.getAttributeAsString(element,"objectno",false);
                nearEndType = XMLDocUtils.getAttributeAsString(element,"linktypeid",false);
                objectType = Integer.parseInt(XMLDocUtils.getAttributeAsString(element, "searchtypeid", false));
                Res[] resArray = dao.SearchRes_xj(objectType, resCode, Integer.parseInt(nearEndType));
                if (resArray != null)
                {
                    Res tmpRes = new Res();
                    Element ele = (Element)tmpRes.toDOM_res(getDOM(), resArray);
                    ele.setAttribute("error", "");
                    dispatch.appendChild(ele);
                }
                else
                {
                	// A null result still adds an empty reslist, keeping one element per field;
                	// unlike the customer lookup, no identifier is attached to tell the elements
                	// apart.
                	Element ele = getDOM().createElement("reslist"); 
                    ele.setAttribute("error", "");
                    dispatch.appendChild(ele);
                }
            }            
        }
        catch (Exception ex)
        {
            fault.setAttribute("error","Exec Error："+ex.getMessage());
            dispatch.appendChild(fault);    
        }
        return dispatch;
    }
}
