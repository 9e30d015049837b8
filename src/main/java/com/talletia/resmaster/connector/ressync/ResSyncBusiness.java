/*
 * Pulls records one at a time from a stored procedure, updates resource states and connections for
 * each, and reports the batch outcome as XML. startSync97andRes parses the request and then loops.
 * Each pass calls execProc, which builds a request and calls the procedure configured under
 * interface code shujutongbufrom97, and then ResSync97andRes, which reads the returned item.
 * ResSync97andRes hands the item's child nodes to syncResFrom97, which builds a ResSyncModel
 * through getResFrom97 and then runs setResState before procConnectModify. All DAO work goes
 * through one static ResSyncDAO, and records whose sync reports a non-zero flag are written as
 * error rows under a batch sequence and a rising sub number.
 */
package com.talletia.resmaster.connector.ressync;

import com.talletia.resmaster.connector.callprocs.dao.CallProcsDAOFactory;
import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.connector.ressync.dao.ResSyncDAO;
import com.talletia.resmaster.connector.ressync.model.ResObject;
import com.talletia.resmaster.connector.ressync.model.ResSyncModel;
import com.talletia.resmaster.connector.ressync.model.ResSyncRetModel;
import com.talletia.resmaster.connector.util.InterfaceInfo;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/************************************************************************
 *
 * <PRE>
 * 包           名：com.talletia.resmaster.connector.ressync 
 * 功能描述：<br><br>
 * 1、接口的调用入口和出口, 在这调用sql;<br>	
 * </PRE>
 ***********************************************************************/
 
public class ResSyncBusiness {
	
	/**
	 * One DAO, created when the class loads, is shared by every instance and every call below: ID
	 * translation, state updates, error-row inserts and the batch sequence lookup.
	 */
	private static ResSyncDAO resSyncdao = new ResSyncDAO();
	
    /**
    * 交接箱资源同步接口
    *  @param sIn      输入的xml字符串
    */
    public String startSync97andRes(String sIn)
    {
    	
    	// Running sub number. It starts at the caller's subnum and rises by one per error row, so
    	// its difference from subnum is the count of error rows written in this call.
    	int iSubNum = 0;
  		String batchSequence = new String();
  		String subnum = new String();

	  	//剩余记录数
    	int left_rules = 1;
  		int ret_rules = 0;
  		// Upper bound on loop passes. The default of 10 is always replaced by the subbatch
  		// attribute, or the method fails while parsing.
  		int count = 10;//可由前端传入
    	String operate_type = "";
  		// Each lookup takes item(0) of a tag search over the whole document. A missing
  		// operatetype, subbatch, batchsequence or subnum element gives a null Element, and the
  		// resulting exception becomes a DAOSysException; a non-numeric subbatch fails the same
  		// way.
  		try {
  			Document doc = XMLDocUtils.fromXML(sIn, false);
  			Debug.println(sIn);
  			Element root = doc.getDocumentElement();
  			// operatetype is passed unchanged to execProc on every pass of the loop.
  			Element operate_type_ele =(Element)root.getElementsByTagName("operatetype").item(0);
  			operate_type = operate_type_ele.getAttribute("value");
  			count = (Integer.parseInt(((Element)root.getElementsByTagName("subbatch").item(0)).getAttribute("value")));
  			batchSequence = ((Element)root.getElementsByTagName("batchsequence").item(0)).getAttribute("value");
			subnum = ((Element)root.getElementsByTagName("subnum").item(0)).getAttribute("value");
  		}
  		catch (Exception e) {	
  			throw new DAOSysException("获取输入的xml中的operatetype时出错:"+e.getMessage());
  		}
  		// count_now counts passes from 1. Because left_rules also starts at 1, the loop always
  		// runs at least once, even when subbatch is 0 or negative.
  		int count_now = 1;
  		
		// Parsed outside both try blocks, so a non-numeric subnum throws NumberFormatException
		// straight to the caller instead of being reported in the result XML.
		iSubNum = Integer.parseInt(subnum);
    	
  		try
  		{
  			// Builds the response skeleton interface/interfacecode/item/return_value; return_value
  			// gets its attributes only after the loop ends.
  			Document doc = XMLDocUtils.createDocument();
  			Element interfaceElement = doc.createElement("interface");
        	doc.appendChild(interfaceElement);
	  		  	
	  		Element interfacecodeElement = doc.createElement("interfacecode");
        	interfaceElement.appendChild(interfacecodeElement);
        	interfacecodeElement.setAttribute("code", "shujutongbufrom97");
        	
        	Element item = doc.createElement("item");
        	interfacecodeElement.appendChild(item);
        	
        	Element return_value = doc.createElement("return_value");
        	item.appendChild(return_value);
        	return_value.setAttribute("type","string");
	    	
        	//由当前计数判断是否已经达到预定批次， 如果是则退出循环
  		 	while(left_rules != 0)
  		 	{
  		 		String sProc_Main;
  		 		ResSyncRetModel resSyncRe;
  		 		try
  		 		{
  		 			sProc_Main = execProc(operate_type);
  		 			resSyncRe = ResSync97andRes(sProc_Main);
  		 		}
  		 		catch (Exception e)
  		 		{
  		 			// If iSubNum still equals subnum, no error row has been written in this call,
  		 			// so the failure is rethrown and the outer catch returns its message. Once a
  		 			// row exists, the loop stops and the partial result XML is returned instead.
  		 			if(iSubNum == Integer.parseInt(subnum))
  		 				throw e;
  		 			Debug.println("资源同步出现错误！\n"+e.getMessage());
  		 			break;
  		 		}
  		 		// remain_rows as reported by the procedure; a value of 0 ends the loop.
  		 		left_rules = resSyncRe.getRemain_rows();
  		 		
  		 		// A non-zero current flag from syncResFrom97 causes the record to be stored as an
  		 		// error row, keyed by its business number and telephone number.
  		 		if(resSyncRe.getCurrent_flag() != 0)
  		 		{
	  		 		//异常处理，将出错资源记录插入到出错表中
	  		 		HashMap<String ,String> mapParams = new HashMap<String ,String>(10);
	  		 		mapParams.put("BUSINESS97_NO", resSyncRe.getBusiness97_no());
	  		 		mapParams.put("TEL_NUM", resSyncRe.getTel_num());
	  		 		// The sub number is raised before the insert, so with subnum 5 the first error
	  		 		// row in this call is written with SUB_NUM 6.
	  		 		iSubNum += 1;
	  		   		// An empty incoming batchsequence is replaced once by a fresh one from the
	  		   		// DAO. Later error rows in the same call reuse it, because the non-empty
	  		   		// branch does nothing.
	  		   		if(stringisNotNull(batchSequence))
          			{
	  		   				
          			}
          			else
          			{
          				batchSequence = resSyncdao.getBatchIDSequence();
          			}
	  		 		mapParams.put("BatchIDSequence", batchSequence);
	  		 		mapParams.put("SUB_NUM", Integer.toString(iSubNum));
	  		 		// The insert result only affects logging; a failed insert still leaves iSubNum
	  		 		// incremented.
	  		 		ret_rules = resSyncdao.insertGerneral(mapParams, 0);
	  		 		/*
	  		 		 * 返回值：（0：插入失败   1：插入成功）
	  		 		 */
	  		 		if(ret_rules == 0)
	  		 		{
	  		 			Debug.println("----------出错记录插入结果表失败------------");
	  		 		}
  		 		}
  		 		// With count 10, count_now reaches 11 after the tenth pass and the loop stops, so
  		 		// at most count passes run when count is positive.
  		 		count_now ++;
  		 		
  		 		//超过一定批次后，必须退出
  		 		if(count_now > count)
  		 			break;
  		 	}
  		 	// value is the number of error rows written in this call. subnum returns the updated
  		 	// running number, and batchsequence returns the incoming sequence or the one fetched
  		 	// here.
  		 	return_value.setAttribute("value",Integer.toString(iSubNum - Integer.parseInt(subnum)));
  		 	return_value.setAttribute("remain_rows",Integer.toString(left_rules));
  		 	return_value.setAttribute("batchsequence",batchSequence);
  		 	return_value.setAttribute("subnum",Integer.toString(iSubNum));
  		 	
  		 	String strXML = XMLDocUtils.toXML(doc, null, null);
  		 	
  		 	return strXML;
  		}
  		catch (Exception e)
  		{
  			Debug.println("资源同步出现错误！\n"+e.getMessage());
  			// On a failure after parsing and before any error row is written, the exception
  			// message is returned in place of the result XML.
  			return e.getMessage();
    	}
    }
    /**
     * 97数据库中数据进行同步备份
     * 返回同步结果模型，当前标志：0无异常  1数据有异常
     */
    public ResSyncRetModel ResSync97andRes(String sProcRetXML) throws DAOSysException
    {
    	Debug.println("----------开始97数据同步3-------------");
    	
    	ResSyncRetModel resSyncRRmodel = null;
    	
    	//剩余记录数
    	String remain_rows = new String();
    	//流水号
    	String slbh = new String();
    	String jjxm = new String();
    	//电话号码
    	String dhhm = new String();
    	//子批次号
    	String SubNum = new String();
    	String BatchSequence = new String();
    	
    	// The model starts with placeholder strings and zeros. It is returned only after parsing
    	// succeeds, because any failure throws instead.
    	resSyncRRmodel = new ResSyncRetModel("tel_num","business97_no",0,0);
    	try
    	{
    	
    		Document doc = XMLDocUtils.fromXML(sProcRetXML, false/*isFileName*/);
    		
    		Debug.println("ResSync97andRes:\n" + sProcRetXML);
    		
    		// Only the first item element is read. Its child list also holds text and comment
    		// nodes, whose names never match the checks below, so the Element casts only reach
    		// real elements.
    		Element itemElement = (Element) doc.getDocumentElement().getElementsByTagName("item").item(0);

    		NodeList nodeList = itemElement.getChildNodes();
    		
    		for(int i=0;i<nodeList.getLength();i++)
        	{

    			// Names are compared ignoring case, so upper-case tags such as JH in the sample
    			// input match as well.
    			if(nodeList.item(i).getNodeName().equalsIgnoreCase("slbh"))
    			{
    			slbh =((Element)nodeList.item(i)).getAttribute("value");
    			}		
    			
if(nodeList.item(i).getNodeName().equalsIgnoreCase("remain_rows"))
    			
    			{
    				remain_rows =((Element)nodeList.item(i)).getAttribute("value");
    			}
    			
    			if(nodeList.item(i).getNodeName().equalsIgnoreCase("jjxm"))
    			{
    			jjxm =((Element)nodeList.item(i)).getAttribute("value");
    			}	
    			
    			if(nodeList.item(i).getNodeName().equalsIgnoreCase("dhhm"))
    			{
    			dhhm =((Element)nodeList.item(i)).getAttribute("value");
    			}	
    			
    			if(nodeList.item(i).getNodeName().equalsIgnoreCase("jh"))
    			{
    			((Element)nodeList.item(i)).getAttribute("value");
    			}	
    			
    			
    			if(nodeList.item(i).getNodeName().equalsIgnoreCase("sblx"))
    			{
    			((Element)nodeList.item(i)).getAttribute("value");
    			}	
    		}
    		
    		//模板中操作类型为3，流水号为空，使用工单号作为流水号标识。
    		if(!stringisNotNull(slbh))
    		{
    			// An empty or absent slbh falls back to the jjxm value, so the business number is
    			// set whenever jjxm is present.
    			slbh = jjxm;
    		}
    		
    		resSyncRRmodel.setBusiness97_no(slbh);
    		resSyncRRmodel.setTel_num(dhhm);
    		// A missing remain_rows element leaves the string empty, so parseInt throws and the
    		// catch turns that into a DAOSysException.
    		resSyncRRmodel.setRemain_rows(Integer.parseInt(remain_rows));
    		//资源同步
        	int op_rules = syncResFrom97(nodeList);
        	resSyncRRmodel.setCurrent_flag(op_rules);
      	
		}
		catch (Exception e){
			// The message carries slbh as far as it was parsed, which may still be empty if the
			// failure came before or during the child scan.
			throw new DAOSysException("受理编号(交接箱):"+slbh+":  "+"资源同步出现错误！\n"+e.getMessage());
		}
		
		return resSyncRRmodel;
}
    
    /**
     * Sends only operatetype and returns the procedure's XML result as a string; ResSync97andRes
     * expects that result to contain an item with remain_rows. escapeAttribute keeps quotes,
     * ampersands and angle brackets in the value from breaking the attribute.
     */
    private String execProc(String operate_type) throws Exception
    {
    	Debug.println("----------开始97数据同步2-------------");
    	
		String sIn = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
					+"<interface>"
						+"<interfacecode code=\"shujutongbufrom97\">"
							+"<item>"
								+"<!--系统代码-->"
								+"<operatetype type=\"string\" value=\""+escapeAttribute(operate_type)+"\"/>"
							+"</item>"
						+"</interfacecode>"
					+"</interface>";
		
    	Document doc = null;
    	String strXML = new String();
    	
    	InterfaceModel interfaceModel = null;
    	try
    	{
	    	InterfaceInfo interfaceInfo = new InterfaceInfo();
	    	// Connection and procedure details for interface code shujutongbufrom97 come from
	    	// InterfaceInfo, and the database type on the returned model picks the DAO
	    	// implementation.
	    	interfaceModel = interfaceInfo.getInterfaceInfo("shujutongbufrom97");
    	}
    	catch (Exception e)
    	{
    		throw new Exception("获取存储过程接口信息错误! \n" + e.getMessage());
    	}
    	
    	// Each stage wraps its failure with its own message prefix, so a configuration lookup
    	// failure can be told apart from a procedure call failure.
    	try
    	{
    		strXML = CallProcsDAOFactory.getDAO(interfaceModel.getDatabaseType()).CallProcs(interfaceModel, sIn);
    	}
    	catch (Exception e)
    	{
    		throw new Exception("接口调用存储过程错误! \n"+e.getMessage());
    	}
    	return strXML;
    }
	
	  /**
	   * Returns 1 when any step throws or setResState returns a non-zero count, and 0 otherwise.
	   * procConnectModify still runs when that count is non-zero, but not after an exception.
	   */
	  private int syncResFrom97(NodeList nl)
	{
		try
		{
    		// 同步资源
    		ResSyncModel newResSyncMode1 = getResFrom97(nl);
    		
    		LinkedList termList = newResSyncMode1.getTermList();
    		LinkedList portList = newResSyncMode1.getPortList();
    		
    		// 检查端子是否都找到了对应ID
    		for(int i = 0; i < termList.size(); i++)
    		{
    			Debug.println("=============" + (String)termList.get(i) + "===============");
    			// Empty translated IDs are only logged with their index. The lists keep their
    			// positions, and later steps skip such entries through stringisNotNullEx.
    			if(!stringisNotNull((String)termList.get(i)))
    			{
    				Debug.println("-------------端子的97资源编号未找到对应ID:" + i + "--------------");
    			}
    		}
    		
    		// 检查端口是否都找到了对应ID
    		for(int i = 0; i < portList.size(); i++)
    		{
    			Debug.println("=============" + (String)portList.get(i) + "===============");
    			if(!stringisNotNull((String)portList.get(i)))
    			{
    				Debug.println("-------------端口的97资源编号未找到对应ID:" + i + "--------------");
    			}
    		}
    		
    		// 尝试修改空闲资源状态
    		int ret_rules  =  setResState(newResSyncMode1);
    		
    		procConnectModify(newResSyncMode1);
    		
    		if (ret_rules != 0) //出错处理
    		{
    			return 1;
    		}
    		
    		return 0;
		}
		catch (Exception e)
		{
			Debug.println("97资源同步不成功 \n" + e.getMessage());
			return 1;
		}
	}
    
  private ResSyncModel getResFrom97(NodeList nl)
  {
    	Node item = null;
    	
    	int newFlag	= 0;
    	LinkedList dhhmList = new LinkedList();
    	LinkedList portList = new LinkedList<String>();
    	LinkedList termList = new LinkedList<String>();
    	
    	int i = 0;
    	int num = 0;
    	Map<String ,String> map = new HashMap<String ,String>();
    	String key = "";
    	String value = "";
    	
    	// Builds a name-to-value map from element children only, with names in lower case; a
    	// repeated name keeps its last value. A missing newflag then throws a NullPointerException
    	// on the next lookup. Only newflag n or N gives newFlag 1; any other value, such as o in
    	// the samples, gives 0.
    	for(i=0;i<nl.getLength();i++)
    	{
    		item = nl.item(i);	
    		key = item.getNodeName();
    		if (item instanceof Element)
    		{
    			key = key.toLowerCase();
    			value = ((Element) item).getAttribute("value");
    			map.put(key,value);
    		}
    	}
    	
    	//新局标识
    	newFlag = map.get("newflag").equalsIgnoreCase("n") ? 1:0;
    	Debug.println("get NewFlag is :"+newFlag);

    	//电话号码
    	num = 0;
    	// The same dhhm value is added four times, at positions 0 to 3.
    	dhhmList.add(num++,(String)map.get("dhhm"));
    	dhhmList.add(num++,(String)map.get("dhhm"));
    	dhhmList.add(num++,(String)map.get("dhhm"));
    	dhhmList.add(num++,(String)map.get("dhhm"));
    	
		//开始 资源ID检查替换
		num = 0;
    	// Term positions 0 to 2 are type 804 from xhm and xhx, then two type 803 lookups on jjxm.
    	// The first uses plx minus 1000 (plx 1152 becomes 152) and the second uses jxdx; a missing
    	// or non-numeric plx throws here.
    	termList.add(num++,resSyncdao.trans97NoToResID("804",map.get("xhm"),map.get("xhx")));
    	termList.add(num++,resSyncdao.trans97NoToResID("803",map.get("jjxm"),Integer.toString(Integer.parseInt(map.get("plx"))-1000)));
    	termList.add(num++,resSyncdao.trans97NoToResID("803",map.get("jjxm"),map.get("jxdx")));

    	//先按3022查找，找不到再按3021查找
    		String hlx = new String();
    		// Positions 3 to 9 come from these seven entries in order: zl with restype 1, then hl,
    		// adslsjhl1, adslclhl1, adslsjhl2, adslclhl2 and zxsjhl with restype 0.
    		LinkedList<ResObject> listR = new LinkedList<ResObject>();
    		listR.add(new ResObject(1,"zl"));
    		listR.add(new ResObject(0,"hl"));
    		listR.add(new ResObject(0,"adslsjhl1"));
    		listR.add(new ResObject(0,"adslclhl1"));
    		listR.add(new ResObject(0,"adslsjhl2"));
    		listR.add(new ResObject(0,"adslclhl2"));
    		listR.add(new ResObject(0,"zxsjhl"));
    		for(int iList = 0;iList < listR.size();iList++)
    		{
	    		ResObject terml = listR.get(iList);
	    		
    			// Type 3022 gets the value only when it has at least 12 characters, and an empty
    			// string otherwise; an empty result retries type 3021 with the full value. For hl
    			// 002600207077 (12 characters), the value goes to 3022 unchanged. A missing key
    			// makes length() throw.
    			hlx = resSyncdao.trans97NoToResID("3022",Integer.toString(terml.getRestype()),(map.get(terml.getResid()).length() >= 12?map.get(terml.getResid()):""));
    			if(!stringisNotNull(hlx))
    			{
    				hlx = resSyncdao.trans97NoToResID("3021",Integer.toString(terml.getRestype()),map.get(terml.getResid()));
    			}
    			
    			// num continues from 3, so these fill indices 3 to 9 and termList ends with ten
    			// entries, which procConnectModify requires.
    			termList.add(num++,hlx);
    		}
 		//结束 资源ID检查替换
    	 	
		//设备相关(综合 暂不考虑)
		num = 0;
		
    	// Port position 0 needs the station number found from jh and sblx; positions 1 to 3 pass
    	// an empty second argument.
    	String STATION_NO = resSyncdao.findStationNo(map.get("jh"),map.get("sblx"));
		portList.add(num++,resSyncdao.trans97NoToResID("2813",STATION_NO,map.get("sbh")));
		portList.add(num++,resSyncdao.trans97NoToResID("2415","",map.get("adsldkbh")));
		portList.add(num++,resSyncdao.trans97NoToResID("310","",map.get("zxdkbh")));
		portList.add(num++,resSyncdao.trans97NoToResID("904","",map.get("kpxqbm")));

		//查询分线箱1,分线箱2的线对
		LinkedList pxList = resSyncdao.getPairList((String)termList.get(1));
    	
    	// zgList comes from term position 2 (the jjxm/jxdx lookup), just as pxList comes from
    	// position 1. An empty ID is still passed to getPairList.
    	LinkedList zgList = resSyncdao.getPairList((String)termList.get(2));

    	// The model bundles the flag and five lists, which setResState and procConnectModify read
    	// back through its getters.
    	return new ResSyncModel(newFlag, dhhmList, portList, termList, pxList, zgList);
 	}
    
    private int setResState(ResSyncModel newResSyncMode1)
    {
    	int iRet = 0;
    	Debug.println("------------start setHoleResState------------");
      	String operatetag = "";
      	// newFlag 0 maps to tag 170001 and 1 maps to 170003; any other value falls to 170000.
      	switch(newResSyncMode1.getNewFlag())
      	{
      		case 0: operatetag = "170001";
      				break;

      		case 1: operatetag = "170003";
						break;
      		
      				
      		default:	operatetag = "170000";
      	}

    	LinkedList portList = newResSyncMode1.getPortList();
    	LinkedList termList = newResSyncMode1.getTermList();
    	LinkedList numIDList = newResSyncMode1.getPairPxList();
    	LinkedList pairZgList = newResSyncMode1.getPairZgList();
   	
    	// numCount counts DAO calls that returned 0. It is also the return value, so any such call
    	// makes syncResFrom97 report 1.
    	int numCount = 0;
    	
		//尝试修改空闲资源状态
    	
    	//terminal
    	if(termList.size() > 0)
    	{	
	    	for(int i = 0; i<termList.size();i++)
	    	{
	          	// IDs that are null, empty or equal to invalid in any case are skipped, so
	          	// unresolved positions cause no DAO call.
	          	if(stringisNotNullEx((String)termList.get(i)))
	          	{
	          		// Every term ID is updated as type 315 whatever its position; pair IDs below
	          		// use 802, and port IDs use the type they were translated with.
	          		iRet = resSyncdao.setResState("315",(String)termList.get(i),operatetag);
		          	if(iRet == 0)
		          		numCount++;
		          	else if(iRet == 1)
		          	{
		          		
		          	}
		          	else if(iRet == 2)
		          	{
		          		
		          	}
	          	}
	    	}
    	}
    	//pairpx
    	if(numIDList.size() > 0)
    	{	
	    	for(int i = 0; i<numIDList.size();i++)
	    	{
	          	if(stringisNotNullEx((String)numIDList.get(i)))
	          	{
			        if(resSyncdao.setResState("802",(String)numIDList.get(i),operatetag) == 0)
			          	numCount++;
	          	}
	    	}
    	}

    	if(pairZgList.size() > 0)
    	{	
	    	for(int i = 0; i<pairZgList.size();i++)
	    	{
	          	if(stringisNotNullEx((String)pairZgList.get(i)))
	          	{
	          		if(resSyncdao.setResState("802",(String)pairZgList.get(i),operatetag) == 0)
	          			numCount++;
	          	}
	    	}
    	}
    	//设备相关
    	
    	if(portList.size() >= 4)
    	{
      		// Port positions are fixed as 0 for 2813, 1 for 2415, 2 for 310 and 3 for 904,
      		// matching getResFrom97; the size check above guards the four get calls.
      		if(stringisNotNullEx((String)portList.get(0)))
      		{
	          	if(resSyncdao.setResState("2813",(String)portList.get(0),operatetag) == 0)
	          		numCount++;
      		}
    		
      		if(stringisNotNullEx((String)portList.get(1)))
      		{
    			 if(resSyncdao.setResState("2415",(String)portList.get(1),operatetag) == 0)
    				 numCount++;
      		}
    		
      		if(stringisNotNullEx((String)portList.get(2)))
      		{
    			 if(resSyncdao.setResState("310",(String)portList.get(2),operatetag) == 0)
    				 numCount++;
      		}
    		
      		if(stringisNotNullEx((String)portList.get(3)))
      		{
    			if(resSyncdao.setResState("904",(String)portList.get(3),operatetag) == 0)
    				numCount++;
      		}
    	}
    	
    	if(numCount != 0)
    	{
    		Debug.println("------------总共有"+numCount+"项资源状态未正常置位！------------");
    	}
    	
    	return 	numCount;
    }
    
    /**
     * Returns false for null or empty strings. Unlike stringisNotNullEx, it accepts the text
     * invalid.
     */
    private boolean stringisNotNull(String s)
    {
    	if(s == null)
			return false;
		if(s.length()==0)
			return false;
		if(s.equalsIgnoreCase(""))
			return false;
		return true;
    }
    
    /**
     * Replaces the five XML special characters with entities, so a"b becomes a&quot;b.
     * String.valueOf turns null into the text null instead of throwing.
     */
    private static String escapeAttribute(String s)
    {
    	String v = String.valueOf(s);
    	StringBuilder sb = new StringBuilder(v.length());
    	for (int i = 0; i < v.length(); i++)
    	{
    		char c = v.charAt(i);
    		switch (c)
    		{
    			case '&': sb.append("&amp;"); break;
    			case '<': sb.append("&lt;"); break;
    			case '>': sb.append("&gt;"); break;
    			case '"': sb.append("&quot;"); break;
    			case '\'': sb.append("&apos;"); break;
    			default: sb.append(c);
    		}
    	}
    	return sb.toString();
    }
    
    /**
     * Like stringisNotNull, but it also rejects invalid in any case; this is the check used before
     * every DAO update.
     */
    private boolean stringisNotNullEx(String s)
    {
    	if(s == null)
			return false;
    	
    	if(s.equalsIgnoreCase("invalid"))
			return false;
		if(s.length()==0)
			return false;
		if(s.equalsIgnoreCase(""))
			return false;
		return true;
    }
    
    private void procConnectModify(ResSyncModel newResSyncMode1)
    {
    	Debug.println("------------start port num Modify------------");
    	// When newFlag is 1, getNumList is read at the same index as each usable port, so it needs
    	// entries at 0 to 3. When newFlag is 0, an empty string is sent instead.
    	LinkedList numIDList = newResSyncMode1.getNumList();
    	LinkedList portList = newResSyncMode1.getPortList();
    	LinkedList termList = newResSyncMode1.getTermList();
    	int newFlag = newResSyncMode1.getNewFlag();
    	
    	if(portList.size() >= 4)
    	{
      		if(stringisNotNullEx((String)portList.get(0)))
      		{
      			// Port position 0 is updated as type 2813; the same pattern repeats for positions
      			// 1 to 3 with 2415, 310 and 904.
      			if(newFlag == 1)
      			{
      				resSyncdao.procPortNumModify("2813",(String)portList.get(0),(String)numIDList.get(0));
      			}
      			else
      			{
    			   	resSyncdao.procPortNumModify("2813",(String)portList.get(0),"");
      			}
      		}
    		
      		if(stringisNotNullEx((String)portList.get(1)))
      		{
      			if(newFlag == 1)
      			{
    				resSyncdao.procPortNumModify("2415",(String)portList.get(1),(String)numIDList.get(1));
      			}
      			else
      			{
    			   	resSyncdao.procPortNumModify("2415",(String)portList.get(1),"");
      			}
    		}
      		
      		if(stringisNotNullEx((String)portList.get(2)))
      		{
      			if(newFlag == 1)
      			{
      				resSyncdao.procPortNumModify("310",(String)portList.get(2),(String)numIDList.get(2));
      			}
      			else
      			{
    			   	resSyncdao.procPortNumModify("310",(String)portList.get(2),"");
      			}
    		}
    		
      		if(stringisNotNullEx((String)portList.get(3)))
      		{
      			if(newFlag == 1)
      			{
      				resSyncdao.procPortNumModify("904",(String)portList.get(3),(String)numIDList.get(3));
      			}
      			else
      			{
    			   	resSyncdao.procPortNumModify("904",(String)portList.get(3),"");
      			}
    		}
    	}
    	//综合调用存储过程连接修改
  		if(termList.size() >= 10)
  		{
  			// Runs only when there are at least ten term entries, as getResFrom97 builds. It
  			// connects position 1 to 2 as type 803, then position 3 (zl) to 4 (hl), 5 (adslsjhl1)
  			// and 9 (zxsjhl) as type 302. Each link is made only when both IDs are usable, and
  			// newFlag is passed through.
  			if(stringisNotNullEx((String)termList.get(1)) && stringisNotNullEx((String)termList.get(2)))
  			{
  				resSyncdao.procConnectModify("803",(String)termList.get(1),(String)termList.get(2),newFlag);
  			}
  			
  			if(stringisNotNullEx((String)termList.get(3)) && stringisNotNullEx((String)termList.get(4)))
  			{
  				resSyncdao.procConnectModify("302",(String)termList.get(3),(String)termList.get(4),newFlag);
  			}
  			
  			if(stringisNotNullEx((String)termList.get(3)) && stringisNotNullEx((String)termList.get(5)))
  			{
  				resSyncdao.procConnectModify("302",(String)termList.get(3),(String)termList.get(5),newFlag);
  			}
  			
  			if(stringisNotNullEx((String)termList.get(3)) && stringisNotNullEx((String)termList.get(9)))
  			{
  				resSyncdao.procConnectModify("302",(String)termList.get(3),(String)termList.get(9),newFlag);
  			}
  		}
    }
    
    /**
     * Feeds the sample sIn1 straight to ResSync97andRes, skipping execProc, and prints the elapsed
     * milliseconds. The DAO must be reachable, because getResFrom97 looks up IDs through it.
     */
    public static void main(String[] args) {
    	
	    String sIn = 
			"<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+"<interface>"
				+"<interfacecode code=\"shujutongbufrom97\">"
					+"<item>"
						+"<operatetype type=\"string\" value=\"1\"/>"
						+"<slbh type=\"string\" value=\"A22D0410073953\"/>"
						+"<dhhm type=\"string\" value=\"A6000001\"/>"
						+"<newflag type=\"string\" value=\"o\"/>"
						+"<YWM type=\"string\" value=\"A2\"/>"
						+"<sblb type=\"string\" value=\"AA\"/>"
						+"<sbh type=\"string\" value=\"002D00105003\"/>"
						+"<xh type=\"string\" value=\"009721\"/>"
						+"<hl type=\"string\" value=\"002D00105030\"/>"
						+"<zl type=\"string\" value=\"002D00303050\"/>"
						+"<zlm type=\"string\" value=\"002D003001000\"/>"
						+"<zlx type=\"string\" value=\"250\"/>"
						+"<plm type=\"string\" value=\"002D002101001\"/>"
						+"<plx type=\"string\" value=\"1174\"/>"
						+"<jjxm type=\"string\" value=\"002D00201\"/>"
						+"<jxdx type=\"string\" value=\"250\"/>"
						+"<xhm type=\"string\" value=\"002D00201018\"/>"
						+"<xhx type=\"string\" value=\"4\"/>"
						+"<adsldkbh type=\"string\" value=\"002D00105003\"/>"
						+"<adslsjhl1 type=\"string\" value=\"002D00202034\"/>"
						+"<adslclhl1 type=\"string\" value=\"002D00202034\"/>"
						+"<adslsjhl2 type=\"string\" value=\"002D00201034\"/>"
						+"<adslclhl2 type=\"string\" value=\"002D00201034\"/>"
						+"<kpxqbm type=\"string\" value=\"\"/>"
						+"<zxdkbh type=\"string\" value=\"\"/>"
						+"<zxsjhl type=\"string\" value=\"\"/>"
						+"<remain_rows type=\"string\" value=\"317\"/>"
						+"<JH type=\"string\" value=\"2D\"/>"
						+"<SJJJXM type=\"string\" value=\"\"/>"
						+"<CDDX type=\"string\" value=\"0\"/>"
						+"<RDDX type=\"string\" value=\"0\"/>"
						+"<GYDH type=\"string\" value=\"6000011\"/>"
						+"<SBLX type=\"string\" value=\"\"/>"
					+"</item>"
				+"</interfacecode>"
			+"</interface>";

	    String sIn1 = 
			"<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+"<interface>"
				+"<interfacecode code=\"shujutongbufrom97\">"
					+"<item>"
						+"<operatetype type=\"string\" value=\"1\"/>"
						+"<slbh type=\"string\" value=\"A2260410066177\"/>"
						+"<dhhm type=\"string\" value=\"A6000002\"/>"
						+"<newflag type=\"string\" value=\"o\"/>"
						+"<YWM type=\"string\" value=\"A2\"/>"
						+"<sblb type=\"string\" value=\"AA\"/>"
						+"<sbh type=\"string\" value=\"002600106008\"/>"
						+"<xh type=\"string\" value=\"\"/>"
						+"<hl type=\"string\" value=\"002600207077\"/>"
						+"<zl type=\"string\" value=\"002600109052\"/>"
						+"<zlm type=\"string\" value=\"0026001001000\"/>"
						+"<zlx type=\"string\" value=\"852\"/>"
						+"<plm type=\"string\" value=\"0026001106001\"/>"
						+"<plx type=\"string\" value=\"1152\"/>"
						+"<jjxm type=\"string\" value=\"002600106\"/>"
						+"<jxdx type=\"string\" value=\"352\"/>"
						+"<xhm type=\"string\" value=\"002600106005\"/>"
						+"<xhx type=\"string\" value=\"2\"/>"
						+"<adsldkbh type=\"string\" value=\"002600106008\"/>"
						+"<adslsjhl1 type=\"string\" value=\"002600101111\"/>"
						+"<adslclhl1 type=\"string\" value=\"002600101111\"/>"
						+"<adslsjhl2 type=\"string\" value=\"002600101047\"/>"
						+"<adslclhl2 type=\"string\" value=\"002600101047\"/>"
						+"<kpxqbm type=\"string\" value=\"\"/>"
						+"<zxdkbh type=\"string\" value=\"\"/>"
						+"<zxsjhl type=\"string\" value=\"\"/>"
						+"<remain_rows type=\"string\" value=\"317\"/>"
						+"<JH type=\"string\" value=\"26\"/>"
						+"<SJJJXM type=\"string\" value=\"\"/>"
						+"<CDDX type=\"string\" value=\"0\"/>"
						+"<RDDX type=\"string\" value=\"0\"/>"
						+"<GYDH type=\"string\" value=\"6000012\"/>"
						+"<SBLX type=\"string\" value=\"\"/>"
					+"</item>"
				+"</interfacecode>"
			+"</interface>";

    	ResSyncBusiness rsb = new ResSyncBusiness();
       
    	try{
    		
        	long stime1 = System.currentTimeMillis();
        
        	// The sample uses upper-case names such as JH and SBLX; getResFrom97 lowercases map
        	// keys, so they still resolve as jh and sblx.
        	rsb.ResSync97andRes(sIn1);
        	long etime1 = System.currentTimeMillis();
        	
        	System.out.println("time_all:" + (etime1 - stime1));
    	}
    	catch (Exception e)
    	{
    		Debug.println("同步接口调试调用错误 \n" + e.getMessage());
    	}
    }
}
