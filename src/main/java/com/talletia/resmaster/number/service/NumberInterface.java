/*
 * Turns XML requests for number-resource operations into DAO calls and wraps each outcome in a
 * reply XML string. Most public methods follow the same path. They parse the request into a DOM
 * Document, take the first element of each expected tag and read its text. They call a NumberDAO
 * or the shared NumberDAO_new field, derive RESULT Y or N from the DAO's return or error message,
 * then build a new element tree with the same Document and serialize it as UTF-8. cdsInterface and
 * MarketNum_SelectConfig differ: they hand the whole string to a BaseVO that decodes itself, is
 * processed by the DAO and encodes the reply.
 */
package com.talletia.resmaster.number.service;

import com.talletia.resmaster.number.dao.NumberDAO;
import com.talletia.resmaster.number.dao.NumberDAO_new;
import com.talletia.resmaster.number.dao.NumberDAO_newFactory;
import com.talletia.resmaster.number.model.BaseVO;
import com.talletia.resmaster.number.model.CdsMkNumVO;
import com.talletia.resmaster.number.model.CdsPHSVO;
import com.talletia.resmaster.number.model.CdsResourceVO;
import com.talletia.resmaster.number.model.NumberInfo;
import com.talletia.resmaster.number.model.NumberPreManageVO;
import com.talletia.resmaster.number.model.NumberVO;
import com.talletia.resmaster.system.tools.SystemTime;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 号码接口
 */
public class NumberInterface {

    /**
     * Obtained once per NumberInterface from the factory and used only by AccountUnique and
     * PinQuery. Both read GetError right after their own call, so the call-then-GetError order
     * must be kept: the error text is read from the DAO, not returned by the call. The other
     * methods build a fresh NumberDAO per request.
     */
    NumberDAO_new dao = NumberDAO_newFactory.getDAO();

	
	/**
	 * Builds a NumberPreManageVO from the request, passes it to NumberDAO.NumberPreManage and
	 * echoes the request fields back with the outcome. A null or blank returned ID is the only
	 * failure signal; then RESULT is N, ERROR_DESC comes from the DAO and OPTYPE in the reply is
	 * forced to 03. Any exception, including a missing OPERATE_CONTENT, yields plain text rather
	 * than XML.
	 */
	public String NumberPreoccupied(String xml)
	{
		Debug.println("NumberPreoccupied begin,input xml:\t" + xml);
		String rigxml = "";

		try {
			// getElementsByTagName searches all descendants, so each item(0) below takes the first
			// matching element anywhere under that node. A missing OPERATE_CONTENT gives null, and
			// the next getElementsByTagName call on it throws a NullPointerException into the
			// catch.
			Document doc = XMLDocUtils.fromXML(xml, false);
			Element root = doc.getDocumentElement();

			// 获得操作子节点
			Element ocOper = (Element) root.getElementsByTagName("OPERATE_TYPE").item(0);
			Element ocContext = (Element) root.getElementsByTagName("OPERATE_CONTENT")
			        .item(0);

			Element ProdNode = (Element) ocContext.getElementsByTagName("TELETYPE").item(0);

			Element BOROUGHNode = (Element) ocContext.getElementsByTagName("BOROUGH").item(0);

			Element NUMBERNode = (Element) ocContext.getElementsByTagName("NUMBER").item(0);

			Element OPTYPENode = (Element) ocContext.getElementsByTagName("OPTYPE").item(0);

			Element DEPOSITIONNode = (Element) ocContext.getElementsByTagName("DEPOSITION")
			        .item(0);

			Element NAMENode = (Element) ocContext.getElementsByTagName("NAME").item(0);

			// 获得各子节点的内容
			int prod = XMLDocUtils.getContentAsInt(ProdNode, true);
			// The reply echoes String.valueOf of the parsed TELETYPE int, not the request's
			// original text.
			String borough = XMLDocUtils.getContentAsString(BOROUGHNode, true);
			String telnum = XMLDocUtils.getContentAsString(NUMBERNode, true);
			String deposition = XMLDocUtils.getContentAsString(DEPOSITIONNode, true);
			String optype = XMLDocUtils.getContentAsString(OPTYPENode, true);
			String tempPatchInfo = XMLDocUtils.getContentAsString(NAMENode, true);

			// 定义返回结果参数
			String NUMBER_ID = "";
			// NUMBER_ID is never written to the reply; the reply's NUMBER_ID is the DAO's
			// numberid.
			String RESULT = "";
			String ERROR_DESC = "";
			// 对于预返回参数值处理
			NUMBER_ID = "";
			RESULT = "";
			ERROR_DESC = "";
			// 构造类对象NumberPreManageVO
			NumberPreManageVO obj = new NumberPreManageVO();
			obj.setResTypeId(prod);
			obj.setRegionCode(borough);
			obj.setCodeName(telnum);
			obj.setState(optype);
			obj.setDeposition(deposition);
			obj.setName(tempPatchInfo);

			// 使用号码管理
			NumberDAO nmDAO = new NumberDAO();

			// 调用预占或取消预占，返回号码ID或null
			String numberid = nmDAO.NumberPreManage(obj);

			// trim() makes an all-space ID count as failure too. Overwriting optype changes only
			// what the reply echoes, because the DAO already received the original value through
			// obj.setState.
			if (numberid == null || numberid.trim().equals(""))
			{
				RESULT = "N";
				ERROR_DESC = nmDAO.getErrorMessage();
				optype = "03";
			}
			else
			{
				RESULT = "Y";
			}

			//构造返回节点XML
			//先组织OPERATE_CONTENT
			Element RIM_OPERATE_PACKAGE = doc.createElement("RIM_OPERATE_PACKAGE");
			RIM_OPERATE_PACKAGE.appendChild(ocOper);			
			Element OPERATE_CONTENT = doc.createElement("OPERATE_CONTENT");
			RIM_OPERATE_PACKAGE.appendChild(OPERATE_CONTENT);
			// Fields are appended in this fixed order, which is the order the caller sees; STATE
			// is always empty and STATE_DATE is the server time when the reply is built.
			XMLDocUtils.appendChild(OPERATE_CONTENT, "NUMBER_ID", numberid);
			XMLDocUtils.appendChild(OPERATE_CONTENT,"DEPOSITION",deposition); 
			XMLDocUtils.appendChild(OPERATE_CONTENT, "TELETYPE", String.valueOf(prod));
			XMLDocUtils.appendChild(OPERATE_CONTENT, "BOROUGH", borough);
			XMLDocUtils.appendChild(OPERATE_CONTENT, "NUMBER", telnum);
			XMLDocUtils.appendChild(OPERATE_CONTENT, "OPTYPE", optype);
			XMLDocUtils.appendChild(OPERATE_CONTENT, "STATE", "");
			XMLDocUtils.appendChild(OPERATE_CONTENT, "RESULT", RESULT);
			XMLDocUtils.appendChild(OPERATE_CONTENT, "ERROR_DESC", ERROR_DESC);
			XMLDocUtils.appendChild(OPERATE_CONTENT, "STATE_DATE", SystemTime.GetSystemTime());
			XMLDocUtils.appendChild(OPERATE_CONTENT, "NAME", tempPatchInfo);
			
             // Only the element and its children are serialized, not the whole Document. Bytes are
             // written as UTF-8 and decoded with the same charset, so non-ASCII text such as a DAO
             // error message is kept intact.
             ByteArrayOutputStream output = new ByteArrayOutputStream(); 
             XMLDocUtils.toXML(RIM_OPERATE_PACKAGE, null, null, "UTF-8", new StreamResult(output));
             rigxml = output.toString("UTF-8");
             return rigxml;

		} catch (Exception e) {
			e.printStackTrace();
			Debug.println("NumberPreoccupied Execute Error:<<" + e.getMessage() + ">>");
			// The failure reply is plain text, not XML: the exception message, then xml=, then the
			// whole request.
			return e.getMessage() + "xml=" + xml;
		}

	}

	/**
	 * Checks a PID and IMSI pair through NumberDAO.CDS_CDMA_Check. A null or blank return means N
	 * with the DAO's error message; any other return means Y. The reply echoes the request's PID
	 * and IMSI, not the returned value.
	 */
	public String CDS_CDMA_Check(String xml)
	{
		Debug.println("IMSINumberValidate begin,input xml:\t" + xml);
		String rigxml = "";

		try {
			Document doc = XMLDocUtils.fromXML(xml, false);
			Element root = doc.getDocumentElement();

			// 获得操作子节点
			Element ocOper = (Element) root.getElementsByTagName("OPERATE_TYPE").item(0);
			Element ocContext = (Element) root.getElementsByTagName("OPERATE_CONTENT")
			        .item(0);

			//检测BOROUGH是否存在
			NodeList boroughNodes =  ocContext.getElementsByTagName("BOROUGH");
			String borough ="";
			// Guarded lookup: unlike PID and IMSI, a missing BOROUGH leaves borough as an empty
			// string, and the reply then carries an empty BOROUGH.
			if(boroughNodes != null && boroughNodes.getLength()>0)
			{
				Element BOROUGHNode = (Element)boroughNodes.item(0);
				if(BOROUGHNode!=null)
				    borough = XMLDocUtils.getContentAsString(BOROUGHNode,false);
			}

			Element PIDNode = (Element) ocContext.getElementsByTagName("PID").item(0);

			Element IMSINode = (Element) ocContext.getElementsByTagName("IMSI").item(0);
			
			// 获得各子节点的内容
			String PID = XMLDocUtils.getContentAsString(PIDNode, true);
			String IMSI = XMLDocUtils.getContentAsString(IMSINode, true);
			// 定义返回结果参数
			
			String RESULT = "";
			String ERROR_DESC = "";
			
			
			// 使用号码管理
			NumberDAO nmDAO = new NumberDAO();

			// 进行IMSI校验
			String imsi = nmDAO.CDS_CDMA_Check(PID, IMSI);

			if (imsi == null || imsi.trim().equals(""))
			{
				RESULT = "N";
				ERROR_DESC = nmDAO.getErrorMessage();				
			}
			else
			{
				RESULT = "Y";
			}

			//构造返回节点XML
			//先组织OPERATE_CONTENT
			Element RIM_OPERATE_PACKAGE = doc.createElement("RIM_OPERATE_PACKAGE");
			// A new empty OPERATE_TYPE is emitted here, so the request's operate type is not
			// echoed, unlike NumberPreoccupied and AccountUnique.
			Element UNKnown_OPERATE = doc.createElement("OPERATE_TYPE");
			RIM_OPERATE_PACKAGE.appendChild(UNKnown_OPERATE);			
			Element OPERATE_CONTENT = doc.createElement("OPERATE_CONTENT");			
			RIM_OPERATE_PACKAGE.appendChild(OPERATE_CONTENT);
			XMLDocUtils.appendChild(OPERATE_CONTENT, "PID", PID);
			XMLDocUtils.appendChild(OPERATE_CONTENT, "IMSI", IMSI);
			XMLDocUtils.appendChild(OPERATE_CONTENT,"STATE",""); 
			XMLDocUtils.appendChild(OPERATE_CONTENT,"RESULT",RESULT); 
			XMLDocUtils.appendChild(OPERATE_CONTENT, "ERROR_DESC", ERROR_DESC);
			XMLDocUtils.appendChild(OPERATE_CONTENT, "STATE_DATE", SystemTime.GetSystemTime());
			XMLDocUtils.appendChild(OPERATE_CONTENT, "BOROUGH", borough);
             ByteArrayOutputStream output = new ByteArrayOutputStream(); 
             XMLDocUtils.toXML(RIM_OPERATE_PACKAGE, null, null, "UTF-8", new StreamResult(output));
             rigxml = output.toString("UTF-8");
             return rigxml;

		} catch (Exception e) {
			e.printStackTrace();
			Debug.println("CDS_CDMA_Check Error:<<" + e.getMessage() + ">>");
			return e.getMessage() + "xml=" + xml;
		}

	}
	
	/**
	 * Checks an account through the shared dao field. Success is judged only by GetError: an empty
	 * error string gives Y whatever ACCOUNTS_ID came back, and any error text gives N. The
	 * request's ACCOUNT_TYPE, ACCOUNTS, OPTYPE and BOROUGH are echoed in the reply.
	 */
	public String AccountUnique(String xml)
	{
		Debug.println("AccountUnique begin,input xml:\t" + xml);
		String rigxml = "";

		try {
			Document doc = XMLDocUtils.fromXML(xml, false);
			Element root = doc.getDocumentElement();

			// 获得操作子节点
			Element ns_ocOper = (Element) root.getElementsByTagName("OPERATE_TYPE").item(0);
			Element ocContext = (Element) root.getElementsByTagName("OPERATE_CONTENT")
			        .item(0);
			
			Element ACNode = (Element) ocContext.getElementsByTagName("ACCOUNT_TYPE").item(0);
			Element AsNode = (Element) ocContext.getElementsByTagName("ACCOUNTS").item(0);
			Element OPNode = (Element) ocContext.getElementsByTagName("OPTYPE").item(0);
			Element BDNode = (Element) ocContext.getElementsByTagName("BOROUGH").item(0);
			
			// 获得各子节点的内容
			String actype = XMLDocUtils.getContentAsString(ACNode, true);
			String accounts = XMLDocUtils.getContentAsString(AsNode, true);
			String optype = XMLDocUtils.getContentAsString(OPNode,true);
			
			String borough = XMLDocUtils.getContentAsString(BDNode,true);
			// 定义返回结果参数
			String NUMBER_ID = "";
			String ERROR_DESC = "";
			String RESULT = "";
			
			// 对预返回参数值处理
			NUMBER_ID = "";
			ERROR_DESC = "";
			RESULT = "N";
			
			// GetError is read straight after AccountUnique so it belongs to this call; if it
			// returned null, the equals test below would throw into the catch.
			NUMBER_ID = dao.AccountUnique(actype,accounts,optype,borough);
			ERROR_DESC = dao.GetError();
			
			// 对返回参数值处理
			if (ERROR_DESC.equals(""))
			{
				RESULT = "Y";
			}
			else
				RESULT = "N";
			
			//构造返回节点XML
			//先组织OPERATE_CONTENT
			Element RIM_OPERATE_PACKAGE = doc.createElement("RIM_OPERATE_PACKAGE");
			// Moves the request's OPERATE_TYPE into the reply. OPERATE_CONTENT is filled before it
			// is attached, and attaching it last still places it after OPERATE_TYPE.
			RIM_OPERATE_PACKAGE.appendChild(ns_ocOper);			
			Element OPERATE_CONTENT = doc.createElement("OPERATE_CONTENT");
			XMLDocUtils.appendChild(OPERATE_CONTENT, "ACCOUNTS_ID", NUMBER_ID);
			XMLDocUtils.appendChild(OPERATE_CONTENT,"ACCOUNT_TYPE",actype); 
			XMLDocUtils.appendChild(OPERATE_CONTENT, "ACCOUNTS", accounts);
			XMLDocUtils.appendChild(OPERATE_CONTENT,"STATE",""); 
			XMLDocUtils.appendChild(OPERATE_CONTENT,"RESULT",RESULT); 
			XMLDocUtils.appendChild(OPERATE_CONTENT, "ERROR_DESC", ERROR_DESC);
			XMLDocUtils.appendChild(OPERATE_CONTENT, "STATE_DATE", SystemTime.GetSystemTime());
			XMLDocUtils.appendChild(OPERATE_CONTENT,"OPTYPE",optype);
			XMLDocUtils.appendChild(OPERATE_CONTENT, "BOROUGH", borough);
			//将generate生成的Element对象转换为XML字符串
			RIM_OPERATE_PACKAGE.appendChild(OPERATE_CONTENT);

             ByteArrayOutputStream output = new ByteArrayOutputStream(); 
             XMLDocUtils.toXML(RIM_OPERATE_PACKAGE, null, null, "UTF-8", new StreamResult(output));
             rigxml = output.toString("UTF-8");
             return rigxml;

		} catch (Exception e) {
			// Unlike most catches here, no stack trace is printed; the caller gets the message
			// plus xml= plus the input.
			Debug.println("AccountUnique Execute Error:<<" + e.getMessage() + ">>");
			return e.getMessage() + "xml=" + xml;
		}

	}
	
	/**
	 * Answers a PIN query for PHONE_CODE using the shared dao. The request uses an
	 * AssetMgmt-AssetXA element instead of OPERATE_CONTENT. ASSET_Id, OPERATE_TYPE, PHONE_CODE and
	 * STATE_DATE are looked up anywhere under the root and moved into the reply, so they are
	 * echoed verbatim. A non-null DAO return becomes RESULT as it is; null becomes N plus
	 * GetError.
	 */
	public String PinQuery(String xml)
	{
		Debug.println("PinQuery begin,input xml:\t" + xml);
		String rigxml = "";

		try {
			Document doc = XMLDocUtils.fromXML(xml, false);
			Element root = doc.getDocumentElement();
			
			// 获得操作子节点
			Element ocContext = (Element) root.getElementsByTagName("AssetMgmt-AssetXA").item(0);
			
			NodeList boroughNodes = ocContext.getElementsByTagName("BOROUGH");
			
			String borough="";
			if(boroughNodes != null && boroughNodes.getLength()>0)
			{
				Element BOROUGHNode = (Element) boroughNodes.item(0);
				if(BOROUGHNode!=null)
				{
					borough =  XMLDocUtils.getContentAsString(BOROUGHNode,false);
				}
			}
			
			Element ASNode = (Element) root.getElementsByTagName("ASSET_Id").item(0);
			
			Element OPNode = (Element) root.getElementsByTagName("OPERATE_TYPE").item(0);
			
			Element PHNode = (Element) root.getElementsByTagName("PHONE_CODE").item(0);
			
			Element STNode = (Element) root.getElementsByTagName("STATE_DATE").item(0);
			
			// 获得各子节点的内容
			String phone = XMLDocUtils.getContentAsString(PHNode, false);
			String typ   = "PIN";
			String stat  = "";
			String RESULT = "";
			String ERROR_DESC = "";
			
			// 调用方法
			RESULT = dao.PinQuery(phone);
			// Only null counts as failure. An empty string from PinQuery becomes an empty RESULT
			// with no ERROR_DESC, not N.
			if(RESULT == null)
			{
				RESULT = "N";
				ERROR_DESC = dao.GetError();
			}
			
			//构造返回节点XML			
			Element RIM_OPERATE_PACKAGE = doc.createElement("AssetMgmt-Asset");
			RIM_OPERATE_PACKAGE.appendChild(OPNode);			
			Element OPERATE_CONTENT = doc.createElement("AssetMgmt-AssetXA");
			// These appendChild calls relocate the original request nodes. A DOM node has one
			// parent, so appending ASNode or PHNode anywhere else later would take it back out of
			// OPERATE_CONTENT.
			OPERATE_CONTENT.appendChild(ASNode);
			OPERATE_CONTENT.appendChild(PHNode);
			XMLDocUtils.appendChild(OPERATE_CONTENT, "STATE", stat);
			XMLDocUtils.appendChild(OPERATE_CONTENT, "RESULT", RESULT);
			XMLDocUtils.appendChild(OPERATE_CONTENT, "ERROR_DESC", ERROR_DESC);
			XMLDocUtils.appendChild(OPERATE_CONTENT, "BOROUGH", borough);
			OPERATE_CONTENT.appendChild(STNode);
			RIM_OPERATE_PACKAGE.appendChild(OPERATE_CONTENT);

             ByteArrayOutputStream output = new ByteArrayOutputStream(); 
             XMLDocUtils.toXML(RIM_OPERATE_PACKAGE, null, null, "UTF-8", new StreamResult(output));
             rigxml = output.toString("UTF-8");
             return rigxml;

		} catch (Exception e) {
			Debug.println("NumberPreoccupied Execute Error:<<" + e.getMessage() + ">>");
			// Returns only the exception message, without the xml= suffix that the other
			// plain-text failure replies carry.
			return e.getMessage();
		}

	}
	/**
	 * Searches numbers of one TELETYPE and returns one OPERATE_CONTENT per NumberVO. TELETYPE 6031
	 * goes to queryXstGkNumber with fewer filters; every other type goes to CDS_NumberQuery. The
	 * type also decides the flag used to read some fields. BOROUGH is read with true for 6002,
	 * 6043 and 6059. COUNTY_ID is read with true for 6001, 6002, 6042, 6043, 6031 and 6005,
	 * keyword-dependently for 6039, and with false for 6066. Every failure path still yields an
	 * XML reply with RESULT N.
	 */
	public String CDS_NumberQuery(String xml)
	{
		Debug.println("NumbeQuery begin,input xml:\t" + xml);
		String rigxml="";
		
		try{
			
			Document doc=XMLDocUtils.fromXML(xml,false);
			Element root = doc.getDocumentElement();
			
            //获得操作类型码：
            Element ocOper = (Element) root.getElementsByTagName("OPERATE_TYPE").item(0);
			
			// 获得操作子节点
			Element ocContext = (Element) root.getElementsByTagName("OPERATE_CONTENT").item(0);
			
			// 获得子节点
			Element ProdNode = (Element) ocContext.getElementsByTagName("TELETYPE").item(0);
			Element ResultNumNode = (Element) ocContext.getElementsByTagName("RESULTNUM").item(
			        0);
			Element CountyNode = (Element) ocContext.getElementsByTagName("COUNTY_ID").item(0);
			Element StartNumNode = (Element) ocContext.getElementsByTagName("START_NUMBER").item(0);
			Element EndNumNode = (Element) ocContext.getElementsByTagName("END_NUMBER").item(0);
			Element RandomNode = (Element) ocContext.getElementsByTagName("ISRANDOM").item(0);
			Element GradeNode = (Element) ocContext.getElementsByTagName("NUMBER_GRADE").item(0);
			Element ConditionNode = (Element) ocContext.getElementsByTagName("CONDITIONS").item(0);
			Element BoroughNode = (Element) ocContext.getElementsByTagName("BOROUGH").item(0);
			Element NumberCharNode = (Element) ocContext.getElementsByTagName("NumberChar").item(0);
			// 获得各子节点内容
			int prod = XMLDocUtils.getContentAsInt(ProdNode, false);
			String resultnum = XMLDocUtils.getContentAsString(ResultNumNode, false);
			String rand = XMLDocUtils.getContentAsString(RandomNode, false);
			// Any ISRANDOM other than Y after trimming, including empty, becomes 0, and the DAO
			// receives it as an int. Example: N gives 0, while Y or " Y " gives 1.
			if (rand.trim().equals("Y"))
				rand = "1";
			else
				rand = "0";
			String oname = "";
			String borough ="";
            // The borough read here is passed to the DAO but not echoed; each result row's BOROUGH
            // comes from the NumberVO instead.
            if(prod == 6002 || prod == 6043 || prod == 6059)
            {
            	borough = XMLDocUtils.getContentAsString(BoroughNode, true);
            }else
            {
            	borough = XMLDocUtils.getContentAsString(BoroughNode, false);
            }
			
			String conditions = XMLDocUtils.getContentAsString(ConditionNode, true);
			
			// 定义返回参数
			String countyi = "";
			if ((prod == 6001) || (prod == 6002) || (prod == 6042) || (prod == 6043)
			        || (prod == 6031) || (prod == 6005))
			{
				countyi = XMLDocUtils.getContentAsString(CountyNode, true);
			}
			// 对特殊情况的处理
			if (prod == 6039)
			{
				// 根据条件中是否含CDMS、SCDMA、ETS或VOIP决定COUNTY_ID的取值方式
				if ((conditions.indexOf("CDMS") > 0) || (conditions.indexOf("SCDMA") > 0)
				        || (conditions.indexOf("ETS") > 0) || (conditions.indexOf("VOIP") > 0))
					countyi = XMLDocUtils.getContentAsString(CountyNode, true);
				else
					countyi = XMLDocUtils.getContentAsString(CountyNode, false);
			}
			else if (prod == 6066)
			{
				// For 6039 the keyword test above uses indexOf > 0, so a keyword at index 0 of
				// CONDITIONS reads as absent. Example: "x AND VOIP" takes the true branch, while
				// "VOIP..." takes the false one.
				countyi = XMLDocUtils.getContentAsString(CountyNode, false);				
			}
			// 构造参数
			String firstnum = XMLDocUtils.getContentAsString(StartNumNode, true);
			String lastnum = XMLDocUtils.getContentAsString(EndNumNode, true);
			String grade = XMLDocUtils.getContentAsString(GradeNode, true);
			String numstr = XMLDocUtils.getContentAsString(NumberCharNode, true);
			// 通配符*替换成%
			numstr = numstr.replace('*', '%');
			String NUMBER_ID = "";
			String ERROR_DESC = "";
			String RESULT = "";
			Collection list = null;
			// This local NumberDAO shadows the dao field for the rest of the method, so the error
			// messages below come from this object.
			NumberDAO dao = new NumberDAO();
			if (prod == 6031)
			{
				// Integer.parseInt throws NumberFormatException on an empty or non-numeric
				// RESULTNUM, which sends the request to the catch's failure reply.
				list = dao.queryXstGkNumber(Integer.parseInt(resultnum), firstnum,
				        lastnum, Integer.parseInt(rand), borough,
				        numstr);
			}
			else
			{
				list = dao.CDS_NumberQuery(prod, countyi, Integer.parseInt(resultnum),
				        grade, firstnum, lastnum, Integer.parseInt(rand), conditions,
				        borough, numstr);
			}

			// 对返回参数值处理
			if (list == null || list.isEmpty())
			{
				// An empty list counts as failure too, so ERROR_DESC is whatever getErrorMessage
				// holds at that point, even when no error was recorded.
				RESULT = "N";
				ERROR_DESC = dao.getErrorMessage();
			}
			else
			{
				RESULT = "Y";
			}

            NumberVO obj=null; 

            //构造返回节点XML
            Element RIM_OPERATE_PACKAGE = doc.createElement("RIM_OPERATE_PACKAGE");
            Element UNKnown_OPERATE = doc.createElement("OPERATE_TYPE");
            RIM_OPERATE_PACKAGE.appendChild(UNKnown_OPERATE);
            // In this reply RESULT, ERROR_DESC, STATE and STATE_DATE sit directly under the root,
            // before any OPERATE_CONTENT, unlike the single-record replies where they sit inside
            // OPERATE_CONTENT.
            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE,"RESULT",RESULT); 
            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE, "ERROR_DESC", ERROR_DESC);
            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE,"STATE",""); 
            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE,"STATE_DATE",SystemTime.GetSystemTime());
            //如果失败了,就只返回这些属性内容
            if(RESULT == "N")
            {
            		// The failure reply keeps the shape of a result row, with every field empty,
            		// so a caller can parse both the same way. The tag NUNBER is spelled the same
            		// as in the success rows, and the two must stay matched.
            		Element OPERATE_CONTENT = doc.createElement("OPERATE_CONTENT");
            		RIM_OPERATE_PACKAGE.appendChild(OPERATE_CONTENT);
            	    XMLDocUtils.appendChild(OPERATE_CONTENT, "NUMBER_ID", "");
            	    XMLDocUtils.appendChild(OPERATE_CONTENT, "BOROUGH", "");
            	    XMLDocUtils.appendChild(OPERATE_CONTENT, "NUNBER", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "COUNTY_ID", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "TELETYPE", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "NUMBER_HEAD", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "NUMBER_GRADE", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "STATUS", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "PRICE", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM1", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM2", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM3", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM4", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM5", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM6", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM7", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM8", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM9", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM10", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM11", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM12", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "PHY_OCCUPY", "");
                    
                    ByteArrayOutputStream output = new ByteArrayOutputStream(); 
		             XMLDocUtils.toXML(RIM_OPERATE_PACKAGE, null, null, "UTF-8", new StreamResult(output));
		             rigxml = output.toString("UTF-8");
		             return rigxml;
            		
            }
	        // Each NumberVO becomes its own OPERATE_CONTENT, in list order. TELETYPE and COUNTY_ID
	        // come from the request; the other fields come from the row.
	        Iterator it = list.iterator();
	        while(it.hasNext())
			{
				obj=(NumberVO)it.next();
				//如果有多条就重新生成一个Operate_Content
	             Element OPERATE_CONTENT = doc.createElement("OPERATE_CONTENT");
	             RIM_OPERATE_PACKAGE.appendChild(OPERATE_CONTENT);
		         XMLDocUtils.appendChild(OPERATE_CONTENT, "NUMBER_ID", obj.getCodeId());
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "BOROUGH", obj.getRegionCode());
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "NUNBER", obj.getCodeName());
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "COUNTY_ID", countyi);
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "TELETYPE", String.valueOf(prod));
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "NUMBER_HEAD", obj.getCodeHeadName());
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "NUMBER_GRADE", obj.getCodeGradeName());
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "STATUS", obj.getOprStateChinese());
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "PRICE", String.valueOf(obj.getMoney()));
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM1", obj.getCRM1());
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM2", obj.getCRM2());
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM3", obj.getCRM3());
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM4", obj.getCRM4());
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM5", obj.getCRM5());
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM6", obj.getCRM6());
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM7", obj.getCRM7());
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM8", obj.getCRM8());
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM9", obj.getCRM9());
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM10", obj.getCRM10());
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM11", obj.getCRM11());
                 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM12", obj.getCRM12());
                 // PHY_OCCUPY is Y only when the row's OprStateId, as decimal text, equals 170003;
                 // any other state gives N.
                 if(String.valueOf(obj.getOprStateId()).equals("170003"))
                	 XMLDocUtils.appendChild(OPERATE_CONTENT, "PHY_OCCUPY", String.valueOf("Y"));
                 else
                	 XMLDocUtils.appendChild(OPERATE_CONTENT, "PHY_OCCUPY", String.valueOf("N"));
                 
			} 
	        ByteArrayOutputStream output = new ByteArrayOutputStream(); 
            XMLDocUtils.toXML(RIM_OPERATE_PACKAGE, null, null, "UTF-8", new StreamResult(output));
            rigxml = output.toString("UTF-8");
            return rigxml;           
         }catch(Exception e)
		 {
			// Reparses the original string to build a failure reply with the exception message as
			// ERROR_DESC. If the request itself was not parseable, the reparse throws again and
			// the inner catch returns just that message.
			Debug.println("NumberQuery Execute Error:<<" + e.getMessage() + ">>");
			 //构造返回节点XML
            try{
	            	Document doc=XMLDocUtils.fromXML(xml,false);
		            Element RIM_OPERATE_PACKAGE = doc.createElement("RIM_OPERATE_PACKAGE");
		            Element UNKnown_OPERATE = doc.createElement("OPERATE_TYPE");
		            RIM_OPERATE_PACKAGE.appendChild(UNKnown_OPERATE);
		            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE,"RESULT","N"); 
		            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE, "ERROR_DESC", e.getMessage());
		            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE,"STATE",""); 
		            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE,"STATE_DATE",SystemTime.GetSystemTime());
		            //如果失败了,就只返回这些属性内容
		            		Element OPERATE_CONTENT = doc.createElement("OPERATE_CONTENT");
		            		RIM_OPERATE_PACKAGE.appendChild(OPERATE_CONTENT);
		            	    XMLDocUtils.appendChild(OPERATE_CONTENT, "NUMBER_ID", "");
		            	    XMLDocUtils.appendChild(OPERATE_CONTENT, "BOROUGH", "");
		            	    XMLDocUtils.appendChild(OPERATE_CONTENT, "NUNBER", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "COUNTY_ID", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "TELETYPE", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "NUMBER_HEAD", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "NUMBER_GRADE", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "STATUS", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "PRICE", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM1", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM2", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM3", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM4", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM5", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM6", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM7", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM8", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM9", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM10", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM11", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM12", "");
		                    XMLDocUtils.appendChild(OPERATE_CONTENT, "PHY_OCCUPY", "");
		                    
		                    ByteArrayOutputStream output = new ByteArrayOutputStream(); 
				             XMLDocUtils.toXML(RIM_OPERATE_PACKAGE, null, null, "UTF-8", new StreamResult(output));
				             rigxml = output.toString("UTF-8");
				             return rigxml;
            }catch(Exception ex)
            {
            	Debug.println("NumberQuery Execute Error:<<" + ex.getMessage() + ">>");
			    return ex.getMessage();
            }
		}
	}
	
	/**
	 * Passes the request's filters and settings to NumberDAO.MarketNumBatchConfig and reports its
	 * returned int as Count. Only the first element of each tag anywhere in the document is read,
	 * so a request holding several CtxjTelAssignForm blocks is handled with the first block's
	 * values. RESULT is decided by comparing getErrorMessage's result with the empty literal.
	 */
	public String MarketNum_BatchConfig(String xml)
	{
		Debug.println("MarketNumBatchConfig begin,input xml:\t" + xml);
		String rigxml="";
		
		try{
			//1、将传入的XML字符串转换为Document对象
			Document doc=XMLDocUtils.fromXML(xml,false);
			//2、根据Document对象获取根元素
			Element root = doc.getDocumentElement();
			
			//3、从根元素里取出各个子元素
			//3.1、取出TeleCharacter元素
			Element TeleCharacterNode = (Element)root.getElementsByTagName("TeleCharacter").item(0);
			//3.2、取出TeleEnd元素
			Element TeleEndNode = (Element)root.getElementsByTagName("TeleEnd").item(0);
			//3.3、取出TeleHead元素
			Element TeleHeadNode = (Element)root.getElementsByTagName("TeleHead").item(0);
			//3.4、取出TeleNo元素
			Element TeleNoNode = (Element)root.getElementsByTagName("TeleNo").item(0);
			//3.5、取出TeleStart元素
			Element TeleStartNode = (Element)root.getElementsByTagName("TeleStart").item(0);
			//3.6、取出TeleTail元素
			Element TeleTailNode = (Element)root.getElementsByTagName("TeleTail").item(0);
			//3.7、取出AreaCode元素
			Element AreaCodeNode = (Element)root.getElementsByTagName("AreaCode").item(0);
            //3.8、取出CountyId元素
			Element CountyIdNode = (Element)root.getElementsByTagName("CountyId").item(0);
            //3.9、取出TeleGrade元素
			Element TeleGradeNode = (Element)root.getElementsByTagName("TeleGrade").item(0);
			//3.10、取出TeleType元素
			Element TeleTypeNode = (Element)root.getElementsByTagName("TeleType").item(0);
			//3.11、取出OthersQueryCondition元素
			Element OthersQueryConditionNode = (Element)root.getElementsByTagName("OthersQueryCondition").item(0);
			//3.12、取出OthersSetCondition元素
			Element OthersSetConditionNode = (Element)root.getElementsByTagName("OthersSetCondition").item(0);
			
			//4、从各个元素里取出各个参数
			//4.1、fetch AreaCode
			String AreaCode = XMLDocUtils.getContentAsString(AreaCodeNode,false);			
			//4.2、fetch TeleType
			int TeleType = XMLDocUtils.getContentAsInt(TeleTypeNode,false);
			//4.3、fetch CountyId
			String CountyId = XMLDocUtils.getContentAsString(CountyIdNode,false);
			//4.4、fetch TeleCharacter
			String TeleCharacter = XMLDocUtils.getContentAsString(TeleCharacterNode,true);
			//4.5、fetch TeleHead
			String TeleHead = XMLDocUtils.getContentAsString(TeleHeadNode,true);
			//4.6、fetch TeleTail
			String TeleTail = XMLDocUtils.getContentAsString(TeleTailNode,true);
			//4.7、fetch TeleNo
			String TeleNo = XMLDocUtils.getContentAsString(TeleNoNode,true);
			//4.8、fetch TeleStart
			String TeleStart = XMLDocUtils.getContentAsString(TeleStartNode,true);
			//4.9、fetch TeleEnd
			String TeleEnd = XMLDocUtils.getContentAsString(TeleEndNode,true);
			//4.10、fetch TeleGrade
			String TeleGrade = XMLDocUtils.getContentAsString(TeleGradeNode,true);
			//4.11、fetch OthersQueryCondition
			String OthersQueryCondition = XMLDocUtils.getContentAsString(OthersQueryConditionNode,true);
			//4.12、fetch OthersSetCondition
			String OthersSetCondition = XMLDocUtils.getContentAsString(OthersSetConditionNode,false);
			
			//5、定义返回结果参数
			String NUMBER_ID = "";
			String ERROR_DESC = "";
			String RESULT = "";
			String STATE = "";
			// length stays 0 only if the DAO call throws, and the catch then returns plain text,
			// so any Count in an XML reply is the DAO's value.
			int length = 0;
			
			//6、使用号码管理对象
			NumberDAO nmDAO = new NumberDAO();
			
			//7、调用MarketNumBatchConfig 函数
			length = nmDAO.MarketNumBatchConfig(TeleType,TeleCharacter,TeleHead,TeleTail,
					TeleNo,TeleStart,TeleEnd,AreaCode,CountyId,TeleGrade,OthersQueryCondition,OthersSetCondition);
			
			//8、对返回参数值处理
			ERROR_DESC = nmDAO.getErrorMessage();
			
			if(ERROR_DESC != "")
			{
				RESULT = "N";   
			}
			else
			{
				RESULT = "Y";  
			}
			
			//9、将generate生成的Element对象转换为XML字符串
		    //构造返回节点XML
            Element NUMBERCONTENT = doc.createElement("CtxjTelAssignForm");
            //根据规范定义返回属性
            XMLDocUtils.appendChild(NUMBERCONTENT,"Count",String.valueOf(length)); 
            XMLDocUtils.appendChild(NUMBERCONTENT,"RESULT",RESULT); 
            XMLDocUtils.appendChild(NUMBERCONTENT, "ERROR_DESC", ERROR_DESC);
            XMLDocUtils.appendChild(NUMBERCONTENT,"STATE",STATE); 
            XMLDocUtils.appendChild(NUMBERCONTENT,"STATE_DATE",SystemTime.GetSystemTime());
            
            ByteArrayOutputStream output = new ByteArrayOutputStream(); 
            XMLDocUtils.toXML(NUMBERCONTENT, null, null, "UTF-8", new StreamResult(output));
            rigxml = output.toString("UTF-8");
            return rigxml;
			
		}catch(Exception e){
			Debug.println("MarketNumBatchConfig Execute Error:<<" + e.getMessage() + ">>");
		    // Plain-text failure: the message, then xml=, then the whole request.
		    return e.getMessage() + "xml=" +xml;            
		}
	}
	
	 //市场部号码查询
	
	public String MarketNum_Query(String xml)
	{
		// Pages through numbers matching the request filters via NumberDAO.MarketNumQuery. The
		// reply carries CurrentPage and PageCount, then one OPERATE_CONTENT per NumberVO, or a
		// single empty OPERATE_CONTENT when the list is null or empty.
		Debug.println("MarketNumbeQuery begin,input xml:\t" + xml);
		String rigxml="";
		
		try{
			
			//1、将传入的XML字符串转换为Document对象
			Document doc=XMLDocUtils.fromXML(xml,false);
			//2、根据Document对象获取根元素
			Element root = doc.getDocumentElement();
			
			//3、从根元素里取出各个子元素
			//3.1、取出PageNo元素
            Element PageNoNode = (Element)root.getElementsByTagName("PageNo").item(0);
            //3.2、取出Number元素
            Element NumberNode = (Element)root.getElementsByTagName("Number").item(0);
			//3.1、取出TeleCharacter元素
			Element TeleCharacterNode = (Element)root.getElementsByTagName("TeleCharacter").item(0);
			//3.2、取出TeleEnd元素
			Element TeleEndNode = (Element)root.getElementsByTagName("TeleEnd").item(0);
			//3.3、取出TeleHead元素
			Element TeleHeadNode = (Element)root.getElementsByTagName("TeleHead").item(0);
			//3.4、取出TeleNo元素
			Element TeleNoNode = (Element)root.getElementsByTagName("TeleNo").item(0);
			//3.5、取出TeleStart元素
			Element TeleStartNode = (Element)root.getElementsByTagName("TeleStart").item(0);
			//3.6、取出TeleTail元素
			Element TeleTailNode = (Element)root.getElementsByTagName("TeleTail").item(0);
			//3.7、取出AreaCode元素
			Element AreaCodeNode = (Element)root.getElementsByTagName("AreaCode").item(0);
            //3.8、取出CountyId元素
			Element CountyIdNode = (Element)root.getElementsByTagName("CountyId").item(0);
            //3.9、取出TeleGrade元素
			Element TeleGradeNode = (Element)root.getElementsByTagName("TeleGrade").item(0);
			//3.10、取出TeleType元素
			Element TeleTypeNode = (Element)root.getElementsByTagName("TeleType").item(0);
			//3.11、取出TeleState元素
			Element TeleStateNode = (Element)root.getElementsByTagName("TeleState").item(0);
			//3.12、取出OthersCondition元素
			Element OthersConditionNode = (Element)root.getElementsByTagName("OthersCondition").item(0);
			
			//4、从各个元素里取出各个参数
			//fetch PageNo
			String PageNo = XMLDocUtils.getContent(PageNoNode,false);	
			int pageNo = 0;
			// Example: PageNo "" gives 1, "3" gives 3, and "-2" parses to -2 and is raised to 1;
			// non-numeric text throws into the catch.
			if(!PageNo.equals("")&&PageNo!=null)
				pageNo = Integer.parseInt(PageNo);
			if(pageNo <= 0)
				pageNo = 1;
			//fetch Number
			String Number = XMLDocUtils.getContent(NumberNode,false);	
			int number = 0;
			// Number is passed on unchanged, so 0 or a negative value reaches the DAO as it is.
			if(!Number.equals("")&&Number!=null)
				number = Integer.parseInt(Number);
			//4.2、fetch TeleType
			int TeleType = XMLDocUtils.getContentAsInt(TeleTypeNode,false);
			//4.1、fetch AreaCode
			String AreaCode = XMLDocUtils.getContentAsString(AreaCodeNode,false);			
			//4.3、fetch CountyId
			String CountyId = XMLDocUtils.getContentAsString(CountyIdNode,false);
			//4.13、fetch TeleState
			String TeleState = XMLDocUtils.getContentAsString(TeleStateNode,false);
			//4.4、fetch TeleCharacter
			String TeleCharacter = XMLDocUtils.getContentAsString(TeleCharacterNode,true);
			
			//4.7、fetch TeleNo
			String TeleNo = XMLDocUtils.getContentAsString(TeleNoNode,true);
			//4.5、fetch TeleHead
			String TeleHead = XMLDocUtils.getContentAsString(TeleHeadNode,true);
			//4.6、fetch TeleTail
			String TeleTail = XMLDocUtils.getContentAsString(TeleTailNode,true);
			//4.8、fetch TeleStart
			String TeleStart = XMLDocUtils.getContentAsString(TeleStartNode,true);
			//4.9、fetch TeleEnd
			String TeleEnd = XMLDocUtils.getContentAsString(TeleEndNode,true);
			//4.10、fetch TeleGrade
			String TeleGrade = XMLDocUtils.getContentAsString(TeleGradeNode,true);
			//4.14、fetch OthersCondition
			String OthersCondition = XMLDocUtils.getContentAsString(OthersConditionNode,true);
			
			//5、定义返回结果参数
			String NUMBER_ID = "";
			String ERROR_DESC = "";
			String RESULT = "";
			String STATE = "";
			String STATE_DATE = "";
			int pageCount = 0;

			//6、使用号码管理对象
			NumberDAO nmDAO = new NumberDAO();
			
			//7、调用号码查询数据库方法
			Collection list =   nmDAO.MarketNumQuery(pageNo,number,TeleType,TeleCharacter,AreaCode,CountyId,TeleNo
					,TeleHead,TeleTail,TeleStart,TeleEnd,TeleGrade,TeleState,OthersCondition);
			
			//8、对返回参数值处理
			if (list == null || list.isEmpty())
			{
				RESULT = "N";
				ERROR_DESC = nmDAO.getErrorMessage();
			}
			else
			{
				RESULT = "Y";
			}
			//获取分页信息
            pageCount = nmDAO.getTotalPageNum();
			//构造返回节点XML
            Element RIM_OPERATE_PACKAGE = doc.createElement("CtxjTelAssignForm");
            //根据规范将更改返回的属性值
            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE,"CurrentPage",String.valueOf(pageNo)); 
            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE,"PageCount",String.valueOf(pageCount)); 
            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE,"RESULT",RESULT); 
            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE, "ERROR_DESC", ERROR_DESC);
            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE,"STATE",STATE); 
            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE,"STATE_DATE",SystemTime.GetSystemTime());
            //判断返回结果是否正常
            //获取返回一个对象
             if(RESULT == "N")
             {
 	         		Element OPERATE_CONTENT = doc.createElement("OPERATE_CONTENT");
 	            	RIM_OPERATE_PACKAGE.appendChild(OPERATE_CONTENT);
 	            	XMLDocUtils.appendChild(OPERATE_CONTENT,"AreaCode","");
 	            	XMLDocUtils.appendChild(OPERATE_CONTENT,"CountyId",""); 
 	            	XMLDocUtils.appendChild(OPERATE_CONTENT,"TeleType","");
                    XMLDocUtils.appendChild(OPERATE_CONTENT,"TeleHead",""); 
                    XMLDocUtils.appendChild(OPERATE_CONTENT,"TeleNo",""); 
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "Status", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "TeleGrade", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "Price", ""); 
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM1", ""); 
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM2", ""); 
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM3", ""); 
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM4", ""); 
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM5", ""); 
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM6", ""); 
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM7", ""); 
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM8", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM9", ""); 
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM10", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM11", "");
                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM12", "");
	              
                    // OPERATE_CONTENT was already appended above; appending it again only moves it
                    // to the last position, so the reply still holds one copy.
                    RIM_OPERATE_PACKAGE.appendChild(OPERATE_CONTENT);
    	            ByteArrayOutputStream output = new ByteArrayOutputStream(); 
    	            XMLDocUtils.toXML(RIM_OPERATE_PACKAGE, null, null, "UTF-8", new StreamResult(output));
    	            rigxml = output.toString("UTF-8");
    	            return rigxml;
             }
             Iterator it = list.iterator();
             while(it.hasNext())
             {
            	 NumberVO obj = (NumberVO)it.next();
            	 //如果有多个就重新生成一个OPERATE_CONTENT
            	 Element OPERATE_CONTENT = doc.createElement("OPERATE_CONTENT");
            	 RIM_OPERATE_PACKAGE.appendChild(OPERATE_CONTENT);
            	 //更改后的属性
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "AreaCode", obj.getRegionCode());
            	 // CountyId comes from the row's DireId, and TeleType is echoed from the request,
            	 // not from the row.
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "CountyId", obj.getDireId());     
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "TeleType", String.valueOf(TeleType));           	 
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "TeleHead", obj.getCodeHeadName());
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "TeleNo", obj.getCodeName());
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "Status", obj.getOprStateChinese());
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "TeleGrade", obj.getCodeGradeName());
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "Price", String.valueOf(obj.getMoney()));
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM1", obj.getCRM1());
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM2", obj.getCRM2());
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM3", obj.getCRM3());
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM4", obj.getCRM4());
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM5", obj.getCRM5());
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM6", obj.getCRM6());
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM7", obj.getCRM7());
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM8", obj.getCRM8());
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM9", obj.getCRM9());
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM10", obj.getCRM10());
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM11", obj.getCRM11());
            	 XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM12", obj.getCRM12());
            }
            //9、将generate生成的Element对象转换为XML字符串
            ByteArrayOutputStream output = new ByteArrayOutputStream(); 
	            XMLDocUtils.toXML(RIM_OPERATE_PACKAGE, null, null, "UTF-8", new StreamResult(output));
	            rigxml = output.toString("UTF-8");
	            return rigxml;
			
		}catch(Exception e){
			// The failure reply reports page 0 of 0 and a fixed ERROR_DESC instead of the
			// exception text, so the cause appears only in the log and the stack trace.
			e.printStackTrace();
			Debug.println("MarketNumbeQuery Execute Error:<<" + e.getMessage() + ">>");
			//对返回结果参数做出相应错误处理
			try{
				//1、将传入的XML字符串转换为Document对象
				Document doc=XMLDocUtils.fromXML(xml,false);
	            //构造返回节点XML
	            Element RIM_OPERATE_PACKAGE = doc.createElement("CtxjTelAssignForm");
	            //根据规范将更改返回的属性值
	            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE,"CurrentPage","0"); 
	            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE,"PageCount","0"); 
	            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE,"RESULT","N"); 
	            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE, "ERROR_DESC", "数据不合法");
	            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE,"STATE",""); 
	            XMLDocUtils.appendChild(RIM_OPERATE_PACKAGE,"STATE_DATE",SystemTime.GetSystemTime());
	             
		         		Element OPERATE_CONTENT = doc.createElement("OPERATE_CONTENT");
		            	RIM_OPERATE_PACKAGE.appendChild(OPERATE_CONTENT);
		            	XMLDocUtils.appendChild(OPERATE_CONTENT,"AreaCode","");
		            	XMLDocUtils.appendChild(OPERATE_CONTENT,"CountyId",""); 
		            	XMLDocUtils.appendChild(OPERATE_CONTENT,"TeleType","");
	                    XMLDocUtils.appendChild(OPERATE_CONTENT,"TeleHead",""); 
	                    XMLDocUtils.appendChild(OPERATE_CONTENT,"TeleNo",""); 
	                    XMLDocUtils.appendChild(OPERATE_CONTENT, "Status", "");
	                    XMLDocUtils.appendChild(OPERATE_CONTENT, "TeleGrade", "");
	                    XMLDocUtils.appendChild(OPERATE_CONTENT, "Price", ""); 
	                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM1", ""); 
	                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM2", ""); 
	                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM3", ""); 
	                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM4", ""); 
	                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM5", ""); 
	                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM6", ""); 
	                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM7", ""); 
	                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM8", "");
	                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM9", ""); 
	                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM10", "");
	                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM11", "");
	                    XMLDocUtils.appendChild(OPERATE_CONTENT, "CRM12", "");
		              
	                    RIM_OPERATE_PACKAGE.appendChild(OPERATE_CONTENT);
	    	            ByteArrayOutputStream output = new ByteArrayOutputStream(); 
	    	            XMLDocUtils.toXML(RIM_OPERATE_PACKAGE, null, null, "UTF-8", new StreamResult(output));
	    	            rigxml = output.toString("UTF-8");
	    	            return rigxml;
		          
			}catch(Exception ex) {
				Debug.println("MarketNumbeQuery Execute Error:<<" + e.getMessage() + ">>");
				// If the reparse also fails the method returns null, and the log line repeats the
				// outer exception's message, not ex's.
				return null;
			}
			
			
		}
	}
	 //市场部号码选号配置
    //CdsMkNumVO
    public String MarketNum_SelectConfig(String xml){
		
		// Leaves all parsing and reply building to CdsMkNumVO: decode reads the request,
		// marketNumConfig processes it and encode produces the reply. xml is overwritten only
		// after encode succeeds, so on any exception the caller gets its own request back
		// unchanged, with only a stack trace printed.
		Debug.println("MarketNum_SelectConfig begin,input xml:\t" + xml);
		
		BaseVO obj = null;
		
		try{
			obj = new CdsMkNumVO();

			obj.decode(xml);
			
			NumberDAO dao = new NumberDAO();

			dao.marketNumConfig(obj);

			xml = obj.encode();
		}catch(XMLDocException e){
			e.printStackTrace();

		}catch(Exception e) {
			e.printStackTrace();
		}
		return xml;
	}
	
	/**
	 * Looks up IMSI, AKEY and status for an ESN through NumberDAO.CDS_CDMA_Query. BOROUGH is
	 * optional and echoed; ESN is read unguarded. Success needs both IMSI and AKEY to be non-null,
	 * so empty strings still count as Y.
	 */
	public String CDS_CDMA_Query(String xml) {
		String rigxml = "";
		Debug.println("CDS_CDMA_QUERY begin,input xml:\t" + xml);
		try {
			Document doc = XMLDocUtils.fromXML(xml, false);
			Element root = doc.getDocumentElement();

			Element OP_TYPE = (Element) root.getElementsByTagName("OPERATE_TYPE").item(0);
			Element OPE_CON= (Element)root.getElementsByTagName("OPERATE_CONTENT").item(0);
			Element ESNNode = (Element) OPE_CON.getElementsByTagName("ESN").item(0);
            //检测BOROUGH是否存在
			NodeList boroughNodes = OPE_CON.getElementsByTagName("BOROUGH");
            String borough = "";
            if(boroughNodes != null && boroughNodes.getLength()>0)
            {
            	Element BoroughNode = (Element) boroughNodes.item(0);
            	if(BoroughNode!=null)
            	{
                   borough=XMLDocUtils.getContentAsString(BoroughNode, false);
            	}
            }
			// 获得各子节点内容
			String esn = XMLDocUtils.getContentAsString(ESNNode, true);
			// 定义返回结果参数
			String IMSI = "";
			String AKEY = "";
			String STATUS = "";
			String RESULT = "";
			String ERROR_DESC = "";
			NumberDAO dao = new NumberDAO();
			// A null NumberInfo would make the getImsi call throw into the catch, which returns
			// plain text.
			NumberInfo obj = dao.CDS_CDMA_Query(esn);
			IMSI = obj.getImsi();
			AKEY = obj.getAKey();
			// STATUS is echoed whatever RESULT turns out to be.
			STATUS = obj.getDescStatus();
			//检验调用是否成功
			if (IMSI == null || AKEY == null)
			{
				RESULT = "N";
				ERROR_DESC = dao.getErrorMessage();
			}
			else
			{
				RESULT = "Y";
			}
			//构造返回节点XML
	          Element RIM_OPERATE_PACKAGE = doc.createElement("RIM_OPERATE_PACKAGE");
	          Element UNKnown_OPERATE = doc.createElement("OPERATE_TYPE");
	          RIM_OPERATE_PACKAGE.appendChild(UNKnown_OPERATE);
	          Element OPERATE_CONTENT = doc.createElement("OPERATE_CONTENT");
	          RIM_OPERATE_PACKAGE.appendChild(OPERATE_CONTENT);
	          XMLDocUtils.appendChild(OPERATE_CONTENT, "ESN", esn);
	          XMLDocUtils.appendChild(OPERATE_CONTENT, "IMSI", IMSI);
	          XMLDocUtils.appendChild(OPERATE_CONTENT, "AKEY", AKEY);
	          XMLDocUtils.appendChild(OPERATE_CONTENT, "STATUS", STATUS);
	          XMLDocUtils.appendChild(OPERATE_CONTENT,"STATE",""); 
	          XMLDocUtils.appendChild(OPERATE_CONTENT,"RESULT",RESULT); 
	          XMLDocUtils.appendChild(OPERATE_CONTENT, "ERROR_DESC", ERROR_DESC);
	          XMLDocUtils.appendChild(OPERATE_CONTENT, "STATE_DATE", SystemTime.GetSystemTime());
	          XMLDocUtils.appendChild(OPERATE_CONTENT, "BOROUGH", borough);
	          
	          ByteArrayOutputStream output = new ByteArrayOutputStream(); 
	          XMLDocUtils.toXML(RIM_OPERATE_PACKAGE, null, null, "UTF-8", new StreamResult(output));
	          rigxml = output.toString("UTF-8");
	          return rigxml;
			
		} catch (Exception e) {
			e.printStackTrace();
			Debug.println("CDS_CDMA_Query Error:<<" + e.getMessage() + ">>");
			return e.getMessage() + "xml=" + xml;
		}
	}
	
	/**
	 * getInstance picks a BaseVO subtype from OPERATE_TYPE; the VO then decodes the request, is
	 * processed by NumberDAO.cdsInterface and encodes the reply. On failure the unchanged request
	 * is returned. For an unknown type getInstance returns null, decode throws a
	 * NullPointerException, and the second catch swallows it without logging.
	 */
	public String cdsInterface(String xml) {
		Debug.println("cdsInterface begin,input xml:\t" + xml);
		
		BaseVO obj = null;
		
		try{
			obj = getInstance(xml);

			obj.decode(xml);
			
			NumberDAO dao = new NumberDAO();
            //处理资源接口调用			
			dao.cdsInterface(obj);

			// encode runs only if the DAO call returned normally, and its output replaces xml as
			// the reply.
			xml = obj.encode();
		}catch(XMLDocException e){
			e.printStackTrace();

		}catch(Exception e) {
		}
		return xml;
	}
	
	
	/**
	 * Parses the request only to read OPERATE_TYPE. Example: 1015 gives CdsResourceVO; 1016, 1017
	 * and 1018 all give CdsPHSVO; anything else gives null. An empty or non-numeric OPERATE_TYPE
	 * throws NumberFormatException, which is not an XMLDocException and so reaches the caller's
	 * general catch.
	 */
	private BaseVO getInstance(String xml) throws XMLDocException{
		
		BaseVO baseVO = null;
		
		Document doc = XMLDocUtils.fromXML(xml, false);
		Element root = doc.getDocumentElement();
		
		Element ele = (Element) root.getElementsByTagName("OPERATE_TYPE").item(0);
		
		int type = Integer.parseInt(XMLDocUtils.getContentAsString(ele,false));
		
		// 根据操作类型创建对应的VO
		switch(type){
		case 1015 : baseVO = new CdsResourceVO();
			break;
			
		case 1016: baseVO = new CdsPHSVO();
			break;
			
		case 1017: baseVO = new CdsPHSVO();
		    break;
		    
		case 1018: baseVO = new CdsPHSVO();
		    break;
		    
		default:
			break;
		} 
		
		return baseVO;
	}
	
	/**
	 * Builds sample requests and prints the reply of CDS_NumberQuery for s6.
	 */
	public static void main(String[] args){
		
		NumberInterface numInt = new NumberInterface();
	     String s1 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RIM_OPERATE_PACKAGE>" +
		"<OPERATE_TYPE>1016</OPERATE_TYPE>" +
		"<OPERATE_CONTENT>" +
		"<SIM_NUM></SIM_NUM>" +
		"<XUNINUM>00000000000000000001</XUNINUM>" +
		"<CARD_STATUS></CARD_STATUS>" +
		"<STATE/>" +
		"<RESULT/>" +
		"<ERROR_DESC/>" +
		"<STATE_DATE/>" +
		"</OPERATE_CONTENT>" +
		"</RIM_OPERATE_PACKAGE>";
		
		String s2 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RIM_OPERATE_PACKAGE>" +
		"<OPERATE_TYPE>1017</OPERATE_TYPE>" +
		"<OPERATE_CONTENT>" +
	    "<XUNNUM_ID></XUNNUM_ID>" +
		"<XUNINUM></XUNINUM>" +
		"<JIANQUANNUM></JIANQUANNUM>" +
		"<STATE/>" +
		"<RESULT/>" +
		"<ERROR_DESC/>" +
		"<STATE_DATE/>" +
		"</OPERATE_CONTENT>" +
		"</RIM_OPERATE_PACKAGE>";
		
		String s3 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RIM_OPERATE_PACKAGE>" +
		"<OPERATE_TYPE>1018</OPERATE_TYPE>" +
		"<OPERATE_CONTENT>" +
		"<TYPE>01</TYPE>" +
		"<OPTYPE>01</OPTYPE>" +
		"<SIM_NUM>01000000000000000013</SIM_NUM>" +
		"<XUNINUM></XUNINUM>" +
		"<SIM_ID></SIM_ID>" +
		"<XUNNUM_ID></XUNNUM_ID>" +
	    "<STATE/>" +
		"<RESULT/>" +
		"<ERROR_DESC/>" +
		"<STATE_DATE/>" +
		"</OPERATE_CONTENT>" +
		"</RIM_OPERATE_PACKAGE>";
		
		// OPERATE_TYPE 1015 makes getInstance choose CdsResourceVO for this request.
		String s4 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RIM_OPERATE_PACKAGE>" +
		"<OPERATE_TYPE>1015</OPERATE_TYPE>" +
		"<OPERATE_CONTENT>" +
		"<ADDR_CODE>3213</ADDR_CODE>" +
		"<DEV_TYPE></DEV_TYPE>" +
		"<DEV_NO></DEV_NO>" +
		"<DEV_NAME></DEV_NAME>" +
		"<DEV_ADDR></DEV_ADDR>" +
		"<PORT_OCCUPY_NUM></PORT_OCCUPY_NUM>" +
	    "<PORT_FREE_NUM></PORT_FREE_NUM>" +
		"<STATE/>" +
		"<RESULT/>" +
		"<ERROR_DESC/>" +
		"<STATE_DATE/>" +
		"</OPERATE_CONTENT>" +
		"</RIM_OPERATE_PACKAGE>";
		// With several CtxjTelAssignForm blocks, MarketNum_BatchConfig would read only the first
		// of each tag, for example TeleNo 5550000 and OthersSetCondition code_no=123456.
		String xml="<?xml version=\"1.0\" encoding=\"UTF-8\"?><CtxjTelAssign><CtxjTelAssignForm><AreaCode>0901</AreaCode>" +
		"<TeleType>6001</TeleType><TeleNo>5550000</TeleNo><OthersSetCondition>code_no=123456</OthersSetCondition>" +
		"</CtxjTelAssignForm>" +
		"<CtxjTelAssignForm><AreaCode>0901</AreaCode><TeleType>6001</TeleType><TeleNo>5550001</TeleNo>" +
		"<OthersSetCondition>code_no=123456</OthersSetCondition></CtxjTelAssignForm>" +
		"<CtxjTelAssignForm><AreaCode>0901</AreaCode><TeleType>6001</TeleType><TeleNo>5550002</TeleNo>" +
		"<OthersSetCondition>code_no=123456</OthersSetCondition></CtxjTelAssignForm>" +
		"<CtxjTelAssignForm><AreaCode>0901</AreaCode><TeleType>6001</TeleType><TeleNo>5550003</TeleNo>" +
		"<OthersSetCondition></OthersSetCondition></CtxjTelAssignForm></CtxjTelAssign>";
		// Trace through CDS_NumberQuery: TELETYPE 6001 reads COUNTY_ID (empty here) with true and
		// BOROUGH 0990 with false. RESULTNUM 2 asks for two rows, ISRANDOM N becomes rand 0, and
		// NumberChar 6600* is sent as 6600%.
		String s6="<?xml version=\"1.0\" encoding=\"UTF-8\"?><RIM_OPERATE_PACKAGE><OPERATE_TYPE>1008</OPERATE_TYPE>" +
		"<OPERATE_CONTENT><TELETYPE>6001</TELETYPE><RESULTNUM>2</RESULTNUM><COUNTY_ID></COUNTY_ID><START_NUMBER></START_NUMBER>" +
	    "<END_NUMBER/><ISRANDOM>N</ISRANDOM><NUMBER_GRADE></NUMBER_GRADE><CONDITIONS>1=1 AND (crm4 is null or crm4 = 'TESTUSER') AND crm3 = '9900001' AND crm7 IS NULL AND crm9 = '104501'</CONDITIONS>" +
	    "<BOROUGH>0990</BOROUGH><NumberChar>6600*</NumberChar></OPERATE_CONTENT></RIM_OPERATE_PACKAGE>";
		
		// For MarketNum_BatchConfig: TeleHead 383 and TeleTail 1 are filters, AreaCode 0991 and
		// TeleType 6001 are read with false, and OthersSetCondition holds the setting text.
		String s7="<CtxjTelAssignForm><TeleCharacter/><TeleEnd></TeleEnd><TeleHead>383</TeleHead><TeleNo/><TeleStart></TeleStart>" +
		"<TeleTail>1</TeleTail><AreaCode>0991</AreaCode><CountyId></CountyId><TeleGrade></TeleGrade><TeleType>6001</TeleType>" +
		"<OthersQueryCondition/><OthersSetCondition>crm11=''</OthersSetCondition></CtxjTelAssignForm>";
		
		// For MarketNum_Query: PageNo 1 stays 1 and Number 20 is passed on as 20.
		String s8="<CtxjTelAssignForm><PageNo>1</PageNo><Number>20</Number><TeleCharacter/><TeleEnd></TeleEnd>" +
		"<TeleHead></TeleHead><TeleNo/><TeleStart></TeleStart><TeleTail/>" +
		"<AreaCode>0991</AreaCode><CountyId>991000383</CountyId><TeleGrade></TeleGrade>" +
		"<TeleType>6001</TeleType><TeleState>1</TeleState><OthersCondition/></CtxjTelAssignForm>";
		
		// For AccountUnique the request's STATE_DATE is ignored; the reply's STATE_DATE is server
		// time.
		String s9="<RIM_OPERATE_PACKAGE xmlns=\"http://www.telco.example/eai/cds/Account_unique\" "+
           "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"+
           "<OPERATE_TYPE>1003</OPERATE_TYPE>"+
		   "<OPERATE_CONTENT>"+
		   "<ACCOUNTS_ID/>"+
		   "<ACCOUNT_TYPE>6024</ACCOUNT_TYPE>"+
		   "<ACCOUNTS>0000000_test</ACCOUNTS>"+
		   "<STATE/>"+
		   "<RESULT/>"+
		   "<ERROR_DESC/>"+
		   "<STATE_DATE>12-21-2007 08:29:10</STATE_DATE>"+
		   "<OPTYPE>01</OPTYPE>"+
		   "<BOROUGH/>"+
		   "</OPERATE_CONTENT>"+
		   "</RIM_OPERATE_PACKAGE>";
		
		// For NumberPreoccupied: the empty OPERATE_TYPE is moved into the reply as is, and if
		// NumberPreManage returns no ID, the reply's OPTYPE becomes 03 instead of 02.
		String s10 = "<RIM_OPERATE_PACKAGE><OPERATE_TYPE/><OPERATE_CONTENT><NUMBER_ID></NUMBER_ID>" +
		"<DEPOSITION>Y</DEPOSITION><TELETYPE>6066</TELETYPE><BOROUGH>0993</BOROUGH>" +
		"<NUMBER>7601000001</NUMBER><OPTYPE>02</OPTYPE><STATE/><RESULT/><ERROR_DESC/><STATE_DATE/>" +
	    "<NAME>ABC</NAME></OPERATE_CONTENT></RIM_OPERATE_PACKAGE>";
		
		// OPERATE_TYPE 1016, 1017 and 1018 here and below all lead getInstance to CdsPHSVO.
		String s11 = "<RIM_OPERATE_PACKAGE><OPERATE_TYPE>1016</OPERATE_TYPE><OPERATE_CONTENT>" +
		"<SIM_NUM>89860600599101000150</SIM_NUM><XUNINUM></XUNINUM><CARD_STATUS></CARD_STATUS>" +
		"<STATE></STATE><RESULT></RESULT><ERROR_DESC></ERROR_DESC><STATE_DATE></STATE_DATE><BOROUGH>0991</BOROUGH>" +
		"</OPERATE_CONTENT></RIM_OPERATE_PACKAGE>";

		String s12 = "<RIM_OPERATE_PACKAGE><OPERATE_TYPE>1017</OPERATE_TYPE>" +
		"<OPERATE_CONTENT><XUNNUM_ID></XUNNUM_ID><XUNINUM>099100000001</XUNINUM><JIANQUANNUM></JIANQUANNUM>" +
		"<STATE></STATE><RESULT></RESULT><ERROR_DESC></ERROR_DESC><STATE_DATE></STATE_DATE><BOROUGH>0991</BOROUGH>" +
		"</OPERATE_CONTENT></RIM_OPERATE_PACKAGE>";
		
		String s13 = "<RIM_OPERATE_PACKAGE><OPERATE_TYPE>1018</OPERATE_TYPE><OPERATE_CONTENT><TYPE>02</TYPE>" +
		"<OPTYPE>02</OPTYPE><SIM_NUM></SIM_NUM><XUNINUM>099100000002</XUNINUM><SIM_ID></SIM_ID><XUNINUM_ID></XUNINUM_ID>" +
		"<STATE></STATE><RESULT></RESULT><ERROR_DESC></ERROR_DESC>" +
		"<STATE_DATE></STATE_DATE><BOROUGH>0991</BOROUGH></OPERATE_CONTENT></RIM_OPERATE_PACKAGE>";

		// For CDS_CDMA_Check: there is no BOROUGH, so the reply's BOROUGH is empty.
		String s14 = "<RIM_OPERATE_PACKAGE ><OPERATE_TYPE></OPERATE_TYPE>" +
		"<OPERATE_CONTENT><PID>37c31172</PID>" +
		"<IMSI></IMSI><STATE></STATE><RESULT></RESULT><ERROR_DESC></ERROR_DESC><STATE_DATE></STATE_DATE>" +
		"</OPERATE_CONTENT></RIM_OPERATE_PACKAGE>";
		
		// For CDS_CDMA_Query: only ESN is given, so the reply's BOROUGH is empty.
		String s15 ="<RIM_OPERATE_PACKAGE ><OPERATE_TYPE></OPERATE_TYPE>" +
		"<OPERATE_CONTENT><ESN>0D504957</ESN>" +
		"<IMSI></IMSI><AKEY></AKEY><STATUS></STATUS><STATE></STATE><RESULT></RESULT><ERROR_DESC></ERROR_DESC><STATE_DATE></STATE_DATE>" +
		"</OPERATE_CONTENT></RIM_OPERATE_PACKAGE>";
		System.out.println("xml=" + numInt.CDS_NumberQuery(s6));
		
	}
}
