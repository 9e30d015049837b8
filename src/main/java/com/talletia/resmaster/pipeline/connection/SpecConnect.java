package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.connection.dao.ConnectionDAO;
import com.talletia.resmaster.pipeline.connection.dao.PairRoutDao;
import com.talletia.resmaster.pipeline.connection.dao.ResCuteDAO;
import com.talletia.resmaster.pipeline.connection.module.CBL_RECON_RES_HISVO;
import com.talletia.resmaster.pipeline.connection.module.OPT_CONJUNCTIONVO;
import com.talletia.resmaster.pipeline.connection.module.OPT_PAIRVO;
import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.pub.cutover.business.CutOverProcess;
import com.talletia.resmaster.pub.cutover.module.CutResDetailVO;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.MutableActionModel;
import com.talletia.resmaster.system.nameservice.business.ReNameAllRes;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
  *Title:业务流程类
  *Description: 光缆、电缆套接的业务流程
  */
public class SpecConnect extends BuizLogicHandler implements PipeLineConstants {
	/**
	 * Reply root rebuilt by each handler from a fresh getDOM document. The GETLOCKRES and
	 * Get_Res_List handlers rebuild it and call setOutputContent once per matching Table.
	 */
	Element elementOutput = null;  
	/**
	 * Filled by processBuiz from getInputContent; the handlers receive the same element as their
	 * currNode parameter rather than reading this field.
	 */
	Element elementInput = null;
	/**
	 * Besides the virtual test that Cutover_Opt and Cutover_Cbl make after all their writes,
	 * processBuiz compares it with realGetCutRes and realGetCutResCbl before any Table is
	 * examined. A missing flag attribute reads as the empty string and matches none of these.
	 */
	String flag="";//是否操作成功后回滚，标志为virtual
	/**
	 * Taken from the root's detailID attribute. Cutover_Opt30_first and Cutover_Cbl30_first key
	 * their deleteReconRes, insertCutResDetail and changeDetailState calls on it. Other handlers
	 * read a DetailID from Field elements or a DETAIL_ID field into a local of the same name,
	 * which hides this field inside them.
	 */
	String detailId="";

	/**
	 * 分析处理结果
	 * @param resultElement
	 * @throws Exception
	 */
	public void analyseResult(Element resultElement) throws Exception
	{		
		// Only the first child node is inspected, and it is cast straight to Element, so the
		// result element is expected to begin with the status element carrying Value and
		// Description.
		Element ret = (Element) resultElement.getChildNodes().item(0); 
			   
		// Exactly the string -1 marks failure; any other Value is accepted, including an absent
		// attribute, which reads as the empty string. The Description becomes the message of a
		// plain Exception, which the cutover handlers wrap again as AppException in their catch
		// blocks.
		if(ret.getAttribute("Value").equals("-1"))
			throw new Exception(ret.getAttribute("Description"));
	}

	//把一个节点转换为对象
	public ResObject XMLToObject(Element currNode) throws Exception
	{
		// A null node gives null rather than an empty object.
		if(currNode==null) return null;
		
		// getElementsByTagName collects Field descendants at any depth in document order, so
		// fields under the Fields wrapper are found, and the array is filled in that order before
		// setAllField receives it.
		NodeList nodes = currNode.getElementsByTagName("Field");		
		Element e;
		FieldObject[] fieldlist = null;		
		ResObject capacityObj = new ResObject();
		// The Table's Name becomes tableName, which the handlers compare with OPT_TIE_IN,
		// OPT_OPTICAL_SECT and the cable table names. The Table's ID attribute becomes resTypeID,
		// so a Table without ID gives an empty resTypeID.
		capacityObj.tableName = currNode.getAttribute("Name");
		capacityObj.resTypeID = currNode.getAttribute("ID");
		fieldlist = new FieldObject[nodes.getLength()];
		for(int n=0;n<nodes.getLength();n++)
		{
			fieldlist[n] = new FieldObject();
			e = (Element) nodes.item(n);
			// Each field keeps Name, Type, Value and the lower-case id attribute, which are the
			// four attributes objectToXML and objectToSystemXMLStr write back out.
			fieldlist[n].setName(e.getAttribute("Name"));
			fieldlist[n].setType(e.getAttribute("Type"));
			fieldlist[n].setValue(e.getAttribute("Value"));
			fieldlist[n].setFieldID(e.getAttribute("id"));
		}
		capacityObj.setAllField(fieldlist);

		return capacityObj;
	}
	/*把对象变成system.xml表示的字符串*/
	public Element objectToSystemXML(ResObject obj) throws Exception{			
			// Builds the objectaction text with objectToSystemXMLStr and reparses it without
			// validation, returning its root. Callers use this result only for printing and
			// logging; the insert itself parses the same string through
			// MutableActionModel.fromXML.
			String xmlString = objectToSystemXMLStr( obj);
	
		if(xmlString==null) return null;
		else return XMLDocUtils.fromXML(xmlString,false).getDocumentElement();
	}
	/**
	 * Serialises the object as a single insert action. The root objectaction holds one action
	 * carrying the object's restypeid and inserted 0, plus one param per non-null field with Name,
	 * value, type and id. getSectB and Cutover_Cbl parse this text with MutableActionModel.fromXML
	 * and pass element [0] to processObject.
	 */
	public String objectToSystemXMLStr(ResObject obj) throws Exception{
		if(obj==null) return null;
		Collection fields = obj.fields;
		FieldObject f = null;
		String strXML = "";
		strXML = strXML + "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
		
			strXML = strXML + "<objectaction><action name=\"insert\"" 
				+ " restypeid=\"" + obj.resTypeID + "\" inserted=\"0\">";
		
		// Walks obj.fields directly, so the param order follows that collection; null entries are
		// skipped, giving fewer params than fields.
		for(Iterator it=fields.iterator(); it.hasNext(); )
		{
			f = (FieldObject)it.next();
			if(f!=null)
			{
				String type = f.getType();
				// This type translation is the reverse of objectToXML's: java.lang.String in any
				// letter case becomes 4, and every other type passes through. Example: a LENGTH
				// field with value 12, type java.lang.String and id 2572 becomes a param with
				// value 12, type 4 and id 2572. A field whose type is null reaches
				// compareToIgnoreCase and throws NullPointerException.
				if(type.compareToIgnoreCase("java.lang.String") == 0 )
				type="4";	
				strXML = strXML + "<param Name=\"" + f.getName() + "\" value=\"" + 
				f.getValue() + "\" type=\""+ type + "\" id=\"" + f.getFieldID() + "\" />";
			}
		}
		
			strXML = strXML + "</action></objectaction>";		
		return strXML;
	}		
	
	//把一个对象转换为XML节点
	public Element objectToXML(ResObject obj) throws Exception
	{
		// Returns null for a null object. Otherwise the result is the root of a newly parsed
		// document, separate from the doc that the handlers later pass to InsertModel.
		if(obj==null) return null;
		Collection fields = obj.fields;
		FieldObject f = null;
		String strXML = "";
		strXML = strXML + "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
		// The Table, Fields and Field layout is the one XMLToObject reads.
		// objectToXML(XMLToObject(t)) therefore rebuilds a Table with the same field attributes,
		// apart from the type rewrite below, and without the Table's ID and Action attributes.
		strXML = strXML + "<Table Name=\"" + obj.tableName + "\">";
		strXML = strXML + "<Fields>";
		for(Iterator it=fields.iterator(); it.hasNext(); )
		{
			f = (FieldObject)it.next();
			if(f!=null)
			{
				String strTemp="";

				//去掉type值为4的情况
				String type="";
				// Null, empty or 4 types are written as java.lang.String and other types are left
				// unchanged: type 4 becomes java.lang.String, while type 1 stays 1.
				if(f.getType()==null || f.getType().equals("") 
						|| f.getType().equals("4") )
				{
					type="java.lang.String";
				}
				else
				{
					type=f.getType();
				}
				strXML = strXML + "<Field Name=\"" + f.getName() + "\" Value=\"" + 
				f.getValue()+ "\" Type=\""+ type + "\" id=\"" + f.getFieldID() + "\">";
				strXML = strXML + strTemp + "</Field>";

			}
		}
		strXML = strXML + "</Fields>";
		strXML = strXML + "</Table>";
		// The text is reparsed without validation, so the method throws if a field name or value
		// breaks the markup.
		return XMLDocUtils.fromXML(strXML,false).getDocumentElement();
	}
	
	//从数据库取得对应的光缆段
	public ResObject getOptSectByID(String id) throws Exception
	{
		// Looks up one OPT_OPTICAL_SECT row through DynamicDAO.QueryModel. Only OPT_SECT_ID
		// carries a Value and Condition '=', and the other Field entries list the further columns
		// asked for, with no values. The id passes through DisConnect.escapeXmlAttr because it
		// sits inside a single-quoted attribute of the query text.
		ResObject resObj = new ResObject();
		Document doc;
		String inputXMLStr="<Table Name='OPT_OPTICAL_SECT'>" +
			"<Fields>" + 
			"<Field Name='OPT_SECT_ID' Output='Y' Value='" + DisConnect.escapeXmlAttr(id) + "' Type='java.lang.String' Condition='=' Join ='and' />" + 
			"<Field Name='LENGTH'  Type='java.lang.String'  />" +
			"<Field Name='REGION_ID'  Type='java.lang.String'  />" + 
			"<Field Name='OPT_ID'  Type='java.lang.String'  />" +
			"<Field Name='END_TYPE_ID'  Type=''  />" +
			"<Field Name='END_ID'  Type='java.lang.String'  />" +
			"<Field Name='CAPACITY'  Type=''  />" + 
			"<Field Name='BEGIN_TYPE_ID'  Type=''  />" +
			"<Field Name='BEGIN_ID'  Type=''  />" +
			"<Field Name='OPT_SECT_NO'  Type=''  />" +
			"<Field Name='RES_TYPE_ID'  Type=''  />" +
			"<Field Name='DELETE_STATE'  Type=''  />"; 
		// END_AREA is requested only under PubFunction.functionIsAction("70101"). That is the same
		// test that makes getSectB copy A's END_AREA onto the new section, so the stored END_AREA
		// is present exactly when getSectB reads it.
		if(PubFunction.functionIsAction("70101"))
		{
			inputXMLStr+="<Field Name='END_AREA'  Type='java.lang.String'  />";
		}
		inputXMLStr+="</Fields>" + "</Table>";
		
		doc = XMLDocUtils.fromXML(inputXMLStr,false);
		Element outElement=DynamicDAO.QueryModel(doc.getDocumentElement(),doc);
		System.out.println(Utility.NodeToStr(outElement));
		// The result is checked before any field is read; a first child with Value -1 throws,
		// carrying the query's Description.
		analyseResult(outElement);
		// tableName and resTypeID are fixed here because the result does not carry them. Later
		// code depends on them: Integer.parseInt(sect_a.resTypeID) before renameObj yields 701 for
		// a section read this way. resID is left for the caller to assign.
		resObj.tableName= "OPT_OPTICAL_SECT";
		resObj.resTypeID="701";
		//取得所有的Field子节点
		NodeList nodes = outElement.getElementsByTagName("Field");		
		Element e;
		FieldObject[] fieldlist = null;
		// Every Field element in the result is copied with only Name and Value, so type and field
		// id stay unset; getSectB therefore takes types and field ids from section C instead.
		fieldlist = new FieldObject[nodes.getLength()];
		for(int n=0;n<nodes.getLength();n++)
		{
			fieldlist[n] = new FieldObject();
			e = (Element) nodes.item(n);
			fieldlist[n].setName(e.getAttribute("Name"));
			fieldlist[n].setValue(e.getAttribute("Value"));
		}
		resObj.setAllField(fieldlist);
		return resObj;

	}
	//从数据库取得对应的电缆段
	public ResObject getCblSectByID(String id) throws Exception
	{
		// Cable counterpart of getOptSectByID, keyed on CBL_SECT_ID. It also asks for
		// BEGINCABLENO, ENDCABLENO and CBL_SECT_NO, which getSectB and the cable history rows
		// read, and never asks for END_AREA, whatever functionIsAction returns.
		ResObject resObj = new ResObject();
		Document doc;
		String inputXMLStr="<Table Name='CBL_CABLE_SECT'>" +
			"<Fields>" + 
			"<Field Name='CBL_SECT_ID' Output='Y' Value='" + DisConnect.escapeXmlAttr(id) + "' Type='java.lang.String' Condition='=' Join ='and' />" + 
			"<Field Name='LENGTH'  Type='java.lang.String'  />" +
			"<Field Name='REGION_ID'  Type='java.lang.String'  />" + 
			"<Field Name='CBL_ID'  Type='java.lang.String'  />" +
			"<Field Name='END_TYPE_ID'  Type=''  />" +
			"<Field Name='END_ID'  Type='java.lang.String'  />" +
			"<Field Name='BEGINCABLENO'  Type='java.lang.String'  />" +
			"<Field Name='ENDCABLENO'  Type='java.lang.String'  />" + 
			"<Field Name='CAPACITY'  Type=''  />" + 
			"<Field Name='BEGIN_TYPE_ID'  Type=''  />" +
			"<Field Name='BEGIN_ID'  Type='java.lang.String'  />" +
			"<Field Name='DELETE_STATE'  Type=''  />" +
			"<Field Name='CBL_SECT_NO'  Type='java.lang.String'  />" +
			"<Field Name='RES_TYPE_ID'  Type=''  />" +			 
			"</Fields>" +
			"</Table>";
		
		doc = XMLDocUtils.fromXML(inputXMLStr,false);
		Element outElement=DynamicDAO.QueryModel(doc.getDocumentElement(),doc);
		System.out.println(Utility.NodeToStr(outElement));
		analyseResult(outElement);
		// Fixed to CBL_CABLE_SECT and 801, so the cable handlers pass 801 to renameObj through
		// Integer.parseInt(sect_a.resTypeID).
		resObj.tableName= "CBL_CABLE_SECT";
		resObj.resTypeID="801";
		//取得所有的Field子节点
		NodeList nodes = outElement.getElementsByTagName("Field");		
		Element e;
		FieldObject[] fieldlist = null;		
		
		// As in the optical lookup, one FieldObject is made per Field element found in the result,
		// holding only Name and Value.
		fieldlist = new FieldObject[nodes.getLength()];
		
		for(int n=0;n<nodes.getLength();n++)
		{
			fieldlist[n] = new FieldObject();
			e = (Element) nodes.item(n);
			fieldlist[n].setName(e.getAttribute("Name"));
			fieldlist[n].setValue(e.getAttribute("Value"));
		}
		resObj.setAllField(fieldlist);
		return resObj;

	}



	//开始处理
	public void processBuiz() throws XMLDocException, AppException
	{	
		// Everything below reads attributes and Table descendants from this element.
		elementInput = (Element)getInputContent();
		Utility.log("elementInput is:"+Utility.NodeToStr(elementInput));
		// Table elements are gathered at any depth in document order before the flag tests; the
		// loop later dispatches on the first Table whose Name and Action match a branch.
		NodeList tables=elementInput.getElementsByTagName("Table");
		// flag and detailId go into fields rather than arguments. The preparation handlers key
		// their writes on detailId, and the one-shot handlers test flag for virtual after their
		// writes.
		flag = elementInput.getAttribute("flag");
		detailId=elementInput.getAttribute("detailID");
		// These two flag values win over any Table Action: the preparation handler runs and the
		// method returns, so a request carrying either flag never reaches LOCKRES or
		// REAL_CUTOVER30 dispatch.
		if(flag.equals("realGetCutRes")){//光缆预占：生成新设施并记录封锁表
			Cutover_Opt30_first(elementInput);	
			return;
		}
		if(flag.equals("realGetCutResCbl")){//电缆预占：生成新设施并记录封锁表
			Cutover_Cbl30_first(elementInput);	
			return;
		}
		
		// Branches are tried in the order written and the first match decides. Almost every
		// handler walks all Tables itself, and the loop then ends with break or return, so one
		// handler runs per request.
		for (int i=0;i<tables.getLength();i++)
		{
			Element currNode = (Element) tables.item(i);
			String tablename=currNode.getAttribute("Name");
			// Action is upper-cased and trimmed, so update, Update and ' UPDATE ' all compare
			// equal to UPDATE. An absent Action reads as the empty string and falls through to the
			// one-shot branches when the Name matches.
			String action=currNode.getAttribute("Action").toUpperCase().trim();
			
		////////////////////光缆预占/////////////////////////////////////////////	
			if (tablename.equals("OPT_OPTICAL_SECT") && action.equals("LOCKRES"))
			{
				LockRes_Opt(elementInput);//锁定资源	
				break;
			}
			if (tablename.equals("OPT_OPTICAL_SECT") && action.equals("FREELOCKRES"))
			{
				FreeLockRes_Opt(elementInput);//解锁资源	
				// FREELOCKRES is the only branch that continues. FreeLockRes_Opt frees every
				// FREELOCKRES Table on each call, so with two such Tables each lock is freed
				// twice, and a later Table in the same request can still dispatch another handler.
				continue;
			}
        ///////////////电缆预占///////////////////////////////////////////////////	
			if (tablename.equals("CBL_CABLE_SECT") && action.equals("LOCKRES"))
			{
				LockRes_Cbl(elementInput);//锁定资源	
				break;
			}
		///////////////光缆取预占资源//////////////////////////////////////////
			if (tablename.equals("OPT_OPTICAL_SECT") && action.equals("GETLOCKRES"))
			{
				GetLockRes_Opt(elementInput);//重新取得预占的资源	
				break;
			}
		/////////////电缆取预占资源//////////////////////////////////////////	
			if (tablename.equals("CBL_CABLE_SECT") && action.equals("GETLOCKRES"))
			{
				GetLockRes_Cbl(elementInput);//重新取得预占的资源	
				break;
				
			}
		
		////////////////////光缆取割接资源列表/////////////////////////////////////////////	
			if (tablename.equals("OPT_OPTICAL_SECT") && action.equalsIgnoreCase("Get_Res_List"))
			{
				// equalsIgnoreCase against the mixed-case literal matches because action has
				// already been upper-cased to GET_RES_LIST.
				GetReslist_Opt(elementInput);
				break;
			}
		////////////////////电缆取割接资源列表/////////////////////////////////////////////			
			if (tablename.equals("CBL_CABLE_SECT") && action.equalsIgnoreCase("Get_Res_List"))
			{
				GetReslist_Cbl(elementInput);
				break;
			}
		//////光缆实占调用//////////////////////////////////////	
			if (tablename.equals("OPT_OPTICAL_SECT") && action.equalsIgnoreCase("REAL_CUTOVER30"))
			{
				 // REAL_CUTOVER30 returns instead of breaking; the effect is the same, since
				 // nothing follows the loop.
				 Cutover_Opt30_Secend(elementInput);
				 return;
			}
		//////电缆实占调用//////////////////////////////////////	
			if (tablename.equals("CBL_CABLE_SECT") && action.equalsIgnoreCase("REAL_CUTOVER30"))
			{
				 Cutover_Cbl30_Secend(elementInput);
				 return;
			}
	 ////////////////////////////////////////////////////////////
				if (tablename.equals("OPT_OPTICAL_SECT")||tablename.equals("OPT_TIE_IN"))
				{
					Cutover_Opt(elementInput);//光缆资源割接
					break;
					
				}
				
				// Cable catch-all under the same rule. Tables with any other Name, such as
				// OPT_PAIR or CBL_PAIR, are skipped, and a request with no matching Table ends
				// without output being set.
				if (tablename.equals("CBL_CABLE_SECT")||tablename.equals("CBL_TIE_IN"))
				{
					Cutover_Cbl(elementInput);//电缆资源割接
					break;
				}
		}
		
	}
	

	//根据段A、段B和段C生成新的段并插入数据库
	public ResObject getSectB(ResObject sect_a,ResObject sect_b,
			ResObject sectc,ResObject tieIn) throws Exception
	{
		// Section C's RES_TYPE_ID picks optical or cable. It is parsed before the try, so a
		// missing or non-numeric value throws NumberFormatException unwrapped. For any value other
		// than 701 or 801, none of the type-specific fields, table names or the re-read below
		// apply.
		int resTypeId=Integer.parseInt(sectc.getFieldValue("RES_TYPE_ID"));
		//生成一个新的对象并填其必须的字段
		ResObject sect = new ResObject();
		if(resTypeId==701)
		{
			sect.tableName = "OPT_OPTICAL_SECT";
			sect.resTypeID="701";
		}
		else if (resTypeId==801)
		{
			sect.tableName = "CBL_CABLE_SECT";
			sect.resTypeID="801";
		}

		String tmpString="";
		try{
			// Under switch 70101 the new section takes C's BEGIN_AREA and A's END_AREA when they
			// are non-empty. It always receives an OPT_SECT_NAME built from the display values of
			// both areas, even when it is a cable section.
			if(PubFunction.functionIsAction("70101")){
				//对于扩展参数BEGIN_AREA
				String beginAreaName="BEGIN_AREA";
				String sect_c_beginArea=sectc.getFieldValue(beginAreaName);
				Utility.log(sect_c_beginArea+"sect_c_beginArea");
				if(sect_c_beginArea!=null&&!sect_c_beginArea.equals("")){
					tmpString=sectc.getFieldValue(beginAreaName);
					sect.addField(beginAreaName,tmpString,sectc.getFieldType(beginAreaName),
							sectc.getFieldID(beginAreaName));
				}
				//对于扩展参数END_AREA
				String endAreaName="END_AREA";
				String sect_a_endArea=sect_a.getFieldValue(endAreaName);
				Utility.log(sect_a_endArea+"sect_a_endArea");
				if(sect_a_endArea!=null&&!sect_a_endArea.equals("")){
					tmpString=sect_a.getFieldValue(endAreaName);
					sect.addField(endAreaName,sect_a.getFieldValue(endAreaName),sectc.getFieldType(endAreaName),
							sectc.getFieldID(endAreaName));
				}
				//OPT_SECT_NAME
				String optSectNameName="OPT_SECT_NAME";
				String optSectName="";
				// Name example: display values X for the begin area and Y for the end area give
				// X_Y. With only the end area the name is _Y, with only the begin area X_, and
				// with neither a lone underscore.
				if(sect_c_beginArea!=null&&!sect_c_beginArea.equals("")){
					optSectName=PubFunction.getDisplayFieldValueForObj("205",sect_c_beginArea);
				}
				optSectName=optSectName+"_";
				if(sect_a_endArea!=null&&!sect_a_endArea.equals("")){
					optSectName=optSectName+PubFunction.getDisplayFieldValueForObj("205",sect_a_endArea);

				}
				Utility.log(optSectName+"opt_sect_name");
				sect.addField(optSectNameName,optSectName,sectc.getFieldType(optSectNameName),
						sectc.getFieldID(optSectNameName));
				Utility.log("end 70101");
			}
			
		// For an optical section, the owner OPT_ID comes from A, and BEGIN_TYPE_ID 705 together
		// with BEGIN_ID set to the tie-in id makes the new section start at the tie-in. 705 is
		// also the END_TYPE_ID Cutover_Opt30_first writes on its copy of A.
		if(resTypeId==701){
			tmpString="OPT_ID";
			sect.addField(tmpString,sect_a.getFieldValue(tmpString),sectc.getFieldType(tmpString),
					sectc.getFieldID(tmpString));
			tmpString="BEGIN_TYPE_ID";
			sect.addField(tmpString,"705",sectc.getFieldType(tmpString),
					sectc.getFieldID(tmpString));
			tmpString="BEGIN_ID";
			sect.addField(tmpString,tieIn.getFieldValue("TIE_IN_ID"),sectc.getFieldType(tmpString),
					sectc.getFieldID(tmpString));
		}
		else if(resTypeId==801) {
			// The cable case uses 808 as BEGIN_TYPE_ID with the tie-in id, and also copies
			// BEGINCABLENO and ENDCABLENO from A, which is why getCblSectByID requests them.
			tmpString="CBL_ID";
			sect.addField(tmpString,sect_a.getFieldValue(tmpString),sectc.getFieldType(tmpString),
					sectc.getFieldID(tmpString));
			tmpString="BEGIN_TYPE_ID";
			sect.addField(tmpString,"808",sectc.getFieldType(tmpString),
					sectc.getFieldID(tmpString));
			tmpString="BEGIN_ID";
			sect.addField(tmpString,tieIn.getFieldValue("TIE_IN_ID"),sectc.getFieldType(tmpString),
					sectc.getFieldID(tmpString));
			tmpString="BEGINCABLENO";
			sect.addField(tmpString,sect_a.getFieldValue(tmpString),sectc.getFieldType(tmpString),
					sectc.getFieldID(tmpString));
			tmpString="ENDCABLENO";
			sect.addField(tmpString,sect_a.getFieldValue(tmpString),sectc.getFieldType(tmpString),
					sectc.getFieldID(tmpString));
		}
		tmpString="LENGTH";
		// The new length is the first section's length minus the second's: 10 and 3 give 7.0,
		// printed with a decimal point by aLength+"". In Cutover_Opt30_first the second argument
		// is the request's UPDATE object, so the stored length minus the requested length is kept.
		// A negative difference is stored as is, and an empty LENGTH throws NumberFormatException.
		float aLength = Float.parseFloat(sect_a.getFieldValue(tmpString));
		float bLength = Float.parseFloat(sect_b.getFieldValue(tmpString));
		aLength = aLength - bLength;
		sect.addField(tmpString,aLength+"",sectc.getFieldType(tmpString),
				sectc.getFieldID(tmpString));
		tmpString="END_TYPE_ID";
		// END_TYPE_ID, END_ID, CAPACITY and REGION_ID all come from A, so the new section ends
		// where A ends and has A's capacity, while its RES_TYPE_ID comes from C.
		sect.addField(tmpString,sect_a.getFieldValue(tmpString),sectc.getFieldType(tmpString),
				sectc.getFieldID(tmpString));
		tmpString="END_ID";
		sect.addField(tmpString,sect_a.getFieldValue(tmpString),sectc.getFieldType(tmpString),
				sectc.getFieldID(tmpString));
		tmpString="CAPACITY";
		sect.addField(tmpString,sect_a.getFieldValue(tmpString),sectc.getFieldType(tmpString),
				sectc.getFieldID(tmpString));
		tmpString="REGION_ID";
		sect.addField(tmpString,sect_a.getFieldValue(tmpString),sectc.getFieldType(tmpString),
				sectc.getFieldID(tmpString));
		tmpString="RES_TYPE_ID";
		// Each addField looks up type and field id on C under the same column name, so every param
		// of the insert carries C's type and id for that column.
		sect.addField(tmpString,sectc.getFieldValue(tmpString),sectc.getFieldType(tmpString),
				sectc.getFieldID(tmpString));
		

		System.out.println(Utility.NodeToStr(objectToSystemXML(sect)));

		//插入到数据库
		Utility.log(objectToSystemXML(sect));
		// processObject's return value is used as the new section's id. The section is then
		// re-read by that id, so the returned object holds the queried columns rather than the
		// fields assembled above. resID has to be set afterwards because the lookups never set it.
		String id = ResobjectDAOFactory.getDAO().processObject(
				MutableActionModel.fromXML(objectToSystemXMLStr(sect))[0]);
		
		if(resTypeId==701){
			sect=getOptSectByID(id);
		}
		else if (resTypeId==801){
			sect=getCblSectByID(id);
		}
		sect.resID=id;
		return sect;
		}catch(Exception e){
			throw new Exception(e.toString());
		}
	}

	/////光缆预占///////////////////////////////////////
	private void Cutover_Opt30_first(Element currNode) throws XMLDocException,
			AppException {
		NodeList tables=currNode.getElementsByTagName("Table");
		Document doc = getDOM();

		// sect_a becomes the request's UPDATE object, reBack_A the stored A, sectb a copy of
		// stored A under a new id, sectc the inserted C and tieIn the inserted tie-in. All start
		// as empty objects.
		ResObject sect_a=new ResObject();
		ResObject reObj;
		ResObject sectb=new ResObject();
		ResObject reBack_A=new ResObject();
		ResObject sectc=new ResObject();
		ResObject tieIn=new ResObject();
		ReNameAllRes renameAllRes=new ReNameAllRes();
		// staffId is required: an empty or absent attribute throws AppException. A non-numeric
		// value throws NumberFormatException from Integer.valueOf, which sits outside the try and
		// so is not converted. The parsed value is the handlerId for changeDetailState.
		String staffId = currNode.getAttribute("staffId");// 操作人员id:
		if(staffId == null || staffId.equals(""))
		{
			throw new AppException("LockRes_Opt:未指明操作者");		
		}
		int handlerId = Integer.valueOf(staffId).intValue();
		ResObject sect_nB;
		try
		{
			Utility.log("SpecConnect:生成新设施开始");
			// Rows this detail already has at delete_state 0 under the optical recon types are set
			// to 1 first, so after a rerun only the rows written below remain at 0.
			deleteReconRes(detailId,701);//清除本工单在封锁表中的原有记录
			// Each Table is handled by its Action. INSERT of OPT_TIE_IN or OPT_OPTICAL_SECT gives
			// the tie-in or C, UPDATE of OPT_OPTICAL_SECT names A, and an empty Action lists
			// reserved pair ids. Table order does not matter here, because B is built only after
			// the loop.
			for (int i=0;i<tables.getLength();i++)
			{
				Element tableNode = (Element) tables.item(i);
				reObj=XMLToObject(tableNode);
				String action=tableNode.getAttribute("Action").toUpperCase().trim();
				if(action.equals("INSERT"))
				{
					if(reObj.tableName.equals("OPT_TIE_IN"))
					{
						tieIn=reObj;
						// Any existing row with the same TIE_IN_ID is deleted first, so rerunning
						// with the same id replaces the row instead of adding a second one. The
						// new row is set to delete_state 1, and Cutover_Opt30_Secend sets it back
						// to 0.
						deleteResource("OPT_TIE_IN", "TIE_IN_ID", tieIn.getFieldValue("TIE_IN_ID"));
						DynamicDAO.InsertModel(objectToXML(tieIn),doc);
						updateDeleteState(705,tieIn.getFieldValue("TIE_IN_ID"),"1");
					}
					if(reObj.tableName.equals("OPT_OPTICAL_SECT"))
					{
						sectc=reObj;
						// C gets the same delete-then-insert treatment and is also left at
						// delete_state 1 until the second step.
						deleteResource("OPT_OPTICAL_SECT", "OPT_SECT_ID",sectc.getFieldValue("OPT_SECT_ID"));
						DynamicDAO.InsertModel(objectToXML(sectc),doc);
						updateDeleteState(701,sectc.getFieldValue("OPT_SECT_ID"),"1");
					}
				}
				else if(action.equals("UPDATE"))
				{
					if(reObj.tableName.equals("OPT_OPTICAL_SECT"))
					{
						sect_a=reObj;
						// Stored A is read twice: reBack_A stays as read and goes to getSectB,
						// while sectb is rewritten below into a copy with a new id.
						reBack_A=getOptSectByID(sect_a.getFieldValue("OPT_SECT_ID"));
						//复制段A作为回退记录，以新ID插入数据库
						sectb=getOptSectByID(sect_a.getFieldValue("OPT_SECT_ID"));
						// The copy's id is 00010701 followed by the sequence value left-padded
						// with zeros to 16 digits, so 53 becomes 000107010000000000000053, 24
						// characters. Characters 4 to 7 read 0701, the slice updateSect parses to
						// choose a table. A sequence value of 16 or more digits is used unpadded.
						String seqNum=PubFunction.getSequenceNum("SEQ_OPT_OPTICAL_SECT.NEXTVAL");
						while(seqNum.length()<16){
							seqNum="0"+seqNum;
						}
						String newSectId="00010701"+seqNum;
						// The copy uses one new value for both OPT_SECT_ID and OPT_SECT_NO and
						// keeps A's other stored columns. It takes LENGTH and END_ID from the
						// request, ends at type 705, and is inserted with DELETE_STATE 1; it is
						// recorded below as recon type 7001.
						sectb.setFieldByName(newSectId,"OPT_SECT_ID");
						sectb.setFieldByName(newSectId,"OPT_SECT_NO");
						sectb.setFieldByName(sect_a.getFieldValue("LENGTH"),"LENGTH");
						sectb.setFieldByName("705","END_TYPE_ID");
						sectb.setFieldByName(sect_a.getFieldValue("END_ID"),"END_ID");
						sectb.setFieldByName("1","DELETE_STATE");
						DynamicDAO.InsertModel(objectToXML(sectb),doc);
					}
				}
				else if(action.equals("")){
					// A Table with empty Action adds each Field Value as a recon type 702 row,
					// neither new nor main. Cutover_Opt30_Secend collects the 702 rows as A's
					// reserved pairs and leaves them out of the A-to-B connections.
					Element pairNode=tableNode;
					Utility.log("pairElement is:"+pairNode);
					NodeList pairs = pairNode.getElementsByTagName("Field");
					for(int j=0;j<pairs.getLength();j++){
						Element pair=(Element)pairs.item(j);
					//把相关资源的ID存入关联表
						String pair_id=pair.getAttribute("Value");
						insertCutResDetail(detailId,"702",pair_id,"702",false,false);	
					}
					
				}
			}
			
			/////////////////////////////////////
			sect_nB=getSectB(reBack_A,sect_a,sectc,tieIn);
			// B is flagged delete_state 1 like the tie-in and C, so all three created rows stay at
			// 1 until Cutover_Opt30_Secend resets them to 0.
			updateDeleteState(701,sect_nB.resID,"1");
			/////////////////////////////////////
			Utility.log("SpecConnect:生成新设施完成");
			
			//更新命名
			Utility.log("SpecConnect:开始更新命名");
			// renameObj receives the ids of the copy, B and C with B's type. Its boolean result is
			// only logged, so a naming failure does not stop the step.
			String[] resIDs={sectb.resID,sect_nB.resID,sectc.resID};
			if(renameAllRes.renameObj(Integer.parseInt(sect_nB.resTypeID),resIDs))
				Utility.log("SpecConnect:更新命名结束--成功");
			else
				Utility.log("SpecConnect:更新命名结束--失败");
			Utility.log(reBack_A.resID+"---"+sect_nB.resID+"---"+sectc.resID);
			//记录套接数据入封锁表
			Utility.log("SpecConnect:记录套接数据入封锁表开始");
			// Recon types 705, 7001, 7002 and 7003 are the cases Cutover_Opt30_Secend and
			// Cutover_Opt30_RealCut switch on to find the tie-in, the copy, B and C again. Each
			// row is marked new and main and uses the stored OPT_SECT_ID or TIE_IN_ID field value,
			// not resID.
			insertCutResDetail(detailId,"705",tieIn.getFieldValue("TIE_IN_ID"),"705",true,true);//TIE_IN入封锁表
			insertCutResDetail(detailId,"7001",sectb.getFieldValue("OPT_SECT_ID"),"7001",true,true);//A回退资源入封锁表
			insertCutResDetail(detailId,"7002",sect_nB.getFieldValue("OPT_SECT_ID"),"7002",true,true);//B段入封锁表
			insertCutResDetail(detailId,"7003",sectc.getFieldValue("OPT_SECT_ID"),"7003",true,true);//C段入封锁表
			Utility.log("SpecConnect:记录套接数据入封锁表历史结束");
			//更新套接这条记录的状态
			CutOverProcess process= new CutOverProcess();
			// State 160002 comes after the 160001 that LockRes_Opt sets and before the 160004 set
			// by Cutover_Opt30_RealCut and Cutover_Cbl30_Secend.
			process.changeDetailState(detailId, 160002, handlerId);
		} 
		catch (Exception e)
		{
			// Every failure inside the try, checked or not, is rethrown as AppException carrying
			// only the message; nothing here undoes the writes already made.
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		//得到一个DOM
		doc = getDOM();

		//创建根节点Output
		elementOutput =  doc.createElement("Output");
		
		Element returnElementTemp =  doc.createElement("ErrorFlag");
		elementOutput.appendChild(returnElementTemp);
		returnElementTemp.setAttribute("Value","0");
		returnElementTemp.setAttribute("Description","正确");
		Element ElementTemp =  doc.createElement("Data");
		elementOutput.appendChild(ElementTemp);
		//可以返回的信息
		ElementTemp.setAttribute("sect_aID", reBack_A.resID);
		// Data reports A, B and C under sect_aID, sect_bID and sect_cID, each taken from the resID
		// of the corresponding object.
		ElementTemp.setAttribute("sect_bID", sect_nB.resID);
		ElementTemp.setAttribute("sect_cID", sectc.resID);

		Utility.log("elementOutput is:"+Utility.NodeToStr(elementOutput));
		setOutputContent(elementOutput);
		
	}
	
	/////电缆预占///////////////////////////////////////
	private void Cutover_Cbl30_first(Element currNode) throws XMLDocException,
			AppException {
		NodeList tables=currNode.getElementsByTagName("Table");
		Document doc = getDOM();

		ResObject sect_a=new ResObject();
		ResObject reObj;
		ResObject sectb=new ResObject();
		ResObject reBack_A=new ResObject();
		ResObject sectc=new ResObject();
		ResObject tieIn=new ResObject();
		ReNameAllRes renameAllRes=new ReNameAllRes();
		// Stays null unless a Table with Action RECORD appears; in that case its ids are written
		// as 837 rows after the other recon rows.
		ArrayList purePairNo = null;
		String staffId = currNode.getAttribute("staffId");// 操作人员id:
		if(staffId == null || staffId.equals(""))
		{
			// Same staffId rule as the optical step, including a NumberFormatException raised
			// outside the try.
			throw new AppException("LockRes_Cbl:未指明操作者");		
		}
		int handlerId = Integer.valueOf(staffId).intValue();
		try
		{
			Utility.log("SpecConnect:生成新设施开始");
			// The cable recon types cleared here include 837, so pure-record pairs from an earlier
			// run are marked deleted as well.
			deleteReconRes(detailId,801);//清除本工单在封锁表中的原有记录
			for (int i=0;i<tables.getLength();i++)
			{
				Element tableNode = (Element) tables.item(i);
				reObj=XMLToObject(tableNode);
				String action=tableNode.getAttribute("Action").toUpperCase().trim();
				if(action.equals("INSERT"))
				{
					if(reObj.tableName.equals("CBL_TIE_IN"))
					{
						tieIn=reObj;
						deleteResource("CBL_TIE_IN", "TIE_IN_ID", tieIn.getFieldValue("TIE_IN_ID"));
						DynamicDAO.InsertModel(objectToXML(tieIn),doc);
						// The cable tie-in is flagged through type 808 and section C through 801,
						// mirroring 705 and 701 on the optical side.
						updateDeleteState(808,tieIn.getFieldValue("TIE_IN_ID"),"1");
					}
					if(reObj.tableName.equals("CBL_CABLE_SECT"))
					{
						sectc=reObj;
						deleteResource("CBL_CABLE_SECT", "CBL_SECT_ID",sectc.getFieldValue("CBL_SECT_ID"));
						DynamicDAO.InsertModel(objectToXML(sectc),doc);
						updateDeleteState(801,sectc.getFieldValue("CBL_SECT_ID"),"1");
					}
				}
				else if(action.equals("UPDATE"))
				{
					if(reObj.tableName.equals("CBL_CABLE_SECT"))
					{
						sect_a=reObj;
						reBack_A=getCblSectByID(sect_a.getFieldValue("CBL_SECT_ID"));
						//复制段A作为回退记录，以新ID插入数据库
						sectb=getCblSectByID(sect_a.getFieldValue("CBL_SECT_ID"));
						String seqNum=PubFunction.getSequenceNum("SEQ_CBL_CABLE_SECT.NEXTVAL");
						while(seqNum.length()<16){
							seqNum="0"+seqNum;
						}
						// Same id layout with prefix 00010801: sequence 7 gives
						// 000108010000000000000007, whose characters 4 to 7 read 0801.
						String newSectId="00010801"+seqNum;
						sectb.setFieldByName(newSectId,"CBL_SECT_ID");
						sectb.setFieldByName(newSectId,"CBL_SECT_NO");
						sectb.setFieldByName(sect_a.getFieldValue("LENGTH"),"LENGTH");
						sectb.setFieldByName("808","END_TYPE_ID");
						sectb.setFieldByName(sect_a.getFieldValue("END_ID"),"END_ID");
						
						// Unlike the optical copy, RES_TYPE_ID is forced to 801 before the insert.
						sectb.setFieldByName("801","RES_TYPE_ID");
						sectb.setFieldByName("1","DELETE_STATE");

						DynamicDAO.InsertModel(objectToXML(sectb),doc);

					}
				}
				else if(action.equals("")){
					Element pairNode=tableNode;
					Utility.log("pairElement is:"+pairNode);
					NodeList pairs = pairNode.getElementsByTagName("Field");
					for(int j=0;j<pairs.getLength();j++){
						Element pair=(Element)pairs.item(j);
					//把相关资源的ID存入关联表
						String pair_id=pair.getAttribute("Value");
						insertCutResDetail(detailId,"802",pair_id,"802",false,false);	
					}
					
				}
				else if(action.equals("RECORD"))
						{
						// Each RECORD Table starts a new list from its Res children's ID
						// attributes, so with two RECORD Tables only the later one's ids are
						// recorded.
						purePairNo = new ArrayList();
						Element pairNode=tableNode;
						NodeList purePairList = pairNode.getElementsByTagName("Res");
						for(int h=0;h<purePairList.getLength();h++)
						{
							Element recordPair=(Element)purePairList.item(h);
							String pair_id=recordPair.getAttribute("ID");
							purePairNo.add(pair_id);
						}
						
				}
			}
			
			/////////////////////////////////////
			ResObject sect_nB=getSectB(reBack_A,sect_a,sectc,tieIn);
			// B gets delete_state 1 like the tie-in and C; Cutover_Cbl30_Secend later sets all
			// three back to 0.
			updateDeleteState(801,sect_nB.resID,"1");
			/////////////////////////////////////
			Utility.log("SpecConnect:生成新设施完成");
			
			//更新命名
			Utility.log("SpecConnect:开始更新命名");
			String[] resIDs={sectb.resID,sect_nB.resID,sectc.resID};
			if(renameAllRes.renameObj(Integer.parseInt(sect_nB.resTypeID),resIDs))
				Utility.log("SpecConnect:更新命名结束--成功");
			else
				Utility.log("SpecConnect:更新命名结束--失败");
			Utility.log(reBack_A.resID+"---"+sect_nB.resID+"---"+sectc.resID);
			//记录套接数据入封锁表
			Utility.log("SpecConnect:记录套接数据入封锁表开始");
			// Recon types 808, 8001, 8002 and 8003 are the cases Cutover_Cbl30_Secend switches on;
			// as on the optical side, all four rows are marked new and main.
			insertCutResDetail(detailId,"808",tieIn.getFieldValue("TIE_IN_ID"),"808",true,true);//TIE_IN入封锁表
			insertCutResDetail(detailId,"8001",sectb.getFieldValue("CBL_SECT_ID"),"8001",true,true);//A回退资源入封锁表
			insertCutResDetail(detailId,"8002",sect_nB.getFieldValue("CBL_SECT_ID"),"8002",true,true);//B段入封锁表
			insertCutResDetail(detailId,"8003",sectc.getFieldValue("CBL_SECT_ID"),"8003",true,true);//C段入封锁表
			// Recorded pairs are written as recon type 837, neither new nor main;
			// Cutover_Cbl30_Secend collects them and calls DelPreHold on each after its history
			// insert.
			if(purePairNo!=null){
				for(int y=0;y<purePairNo.size();y++) {
					String p_id=(String)purePairNo.get(y);
				    insertCutResDetail(detailId,"837",p_id,"837",false,false);//纯记录PAIR入封锁表
				}
			}
			Utility.log("SpecConnect:记录套接数据入封锁表历史结束");
			//更新套接这条记录的状态
			CutOverProcess process= new CutOverProcess();
			process.changeDetailState(detailId, 160002, handlerId);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		//得到一个DOM
		doc = getDOM();

		//创建根节点Output
		elementOutput =  doc.createElement("Output");
		
		Element returnElementTemp =  doc.createElement("ErrorFlag");
		elementOutput.appendChild(returnElementTemp);
		returnElementTemp.setAttribute("Value","0");
		returnElementTemp.setAttribute("Description","正确");
		// Data gets no attributes here, unlike the optical step, which reports the three section
		// ids.
		Element ElementTemp =  doc.createElement("Data");
		elementOutput.appendChild(ElementTemp);

		Utility.log("elementOutput is:"+Utility.NodeToStr(elementOutput));
		setOutputContent(elementOutput);
		
	}
	
	//SQL字符串值中的单引号转义
	private static String quoteSql(String value){
		// Doubles every single quote so the value stays inside the single-quoted SQL literal it is
		// placed in: a'b becomes a''b. A null value stays null and would be concatenated as the
		// text null.
		return value==null?null:value.replace("'","''");
	}
	
	//////将本工单在封锁表中的相关记录置为删除状态/////////////////////////////////////////////
	void deleteReconRes(String detailId,int resTypeId) throws AppException {
		// Soft-deletes rather than removes: this detail's rows still at delete_state 0 are set to
		// 1 when their recon type is one the matching preparation step writes. That is 702, 705
		// and 7001 to 7003 for 701, and 802, 808, 8001 to 8003 and 837 for 801. Types 80101, 80801
		// and 80103 from InsertPreValueintoDetail are in neither list.
		String inputXML = "";
		if(resTypeId==701)
			inputXML = "update recon_res_detail h set h.delete_state='1' where h.recon_type in(702,705,7001,7002,7003) and h.recon_prj_no='"+quoteSql(detailId)+"' and h.delete_state='0'";
		else if(resTypeId==801)
			inputXML = "update recon_res_detail h set h.delete_state='1' where h.recon_type in(802,808,8001,8002,8003,837) and h.recon_prj_no='"+quoteSql(detailId)+"' and h.delete_state='0'";
		
		// Any resTypeId other than 701 or 801 leaves the statement empty, and it is handed to
		// excuteUpdate unchanged. cleanUp in the finally block runs whether the update succeeds or
		// throws.
		ConnectionDAO dao=new ConnectionDAO();		
		try {
			dao.excuteUpdate(inputXML);
		}catch (Exception e) {
			throw new AppException(e+e.getMessage());		
		}finally{
			dao.cleanUp();
		}				
	}
	/**
	 * Writes up to three extra detail rows for a locked section, one per non-empty argument:
	 * posita as type 80101, conp as 80801 and endp as 80103. Each row is not new, not main, at
	 * delete_state 0 and stamped with SYSDATE. Both lock handlers call this only when POSIT is
	 * non-empty; a null conp or endp would throw NullPointerException on equals.
	 */
	void InsertPreValueintoDetail(String detailId,String posita,String conp,String endp) throws AppException {
		String inputXML = "";
		ConnectionDAO dao=new ConnectionDAO();		
		try {
			if(!posita.equals("")){
				//不足24位时在前面补0
				int preLongNum=24-posita.length();
				String posit=posita;
				for(int i=0;i<preLongNum;i++){
					posit="0"+posit;
				}
				inputXML = "INSERT INTO RECON_RES_DETAIL(RECON_PRJ_NO, RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID, RES_ID, RECON_TIME, DELETE_STATE) VALUES('"+quoteSql(detailId)+"','80101','0','0',80101,'"+quoteSql(posit)+"',SYSDATE,'0')";
				dao.excuteUpdate(inputXML);
			}
			if(!conp.equals("")){
				inputXML = "INSERT INTO RECON_RES_DETAIL(RECON_PRJ_NO, RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID, RES_ID, RECON_TIME, DELETE_STATE) VALUES('"+quoteSql(detailId)+"','80801','0','0',80801,'"+quoteSql(conp)+"',SYSDATE,'0')";
				dao.excuteUpdate(inputXML);
			}
			if(!endp.equals("")){
				inputXML = "INSERT INTO RECON_RES_DETAIL(RECON_PRJ_NO, RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID, RES_ID, RECON_TIME, DELETE_STATE) VALUES('"+quoteSql(detailId)+"','80103','0','0',80103,'"+quoteSql(endp)+"',SYSDATE,'0')";
				dao.excuteUpdate(inputXML);
			}
		}catch (Exception e) {
			// Any failure becomes an AppException whose message is the exception's toString
			// followed by its message again; cleanUp still runs in the finally block.
			throw new AppException(e+e.getMessage());		
		}finally{
			dao.cleanUp();
		}				
	}
	
	/**
	 * Sets delete_state on one section or tie-in row, with table and key column chosen by the
	 * PipeLineConstants case labels. Callers pass 701, 705, 801 and 808 together with matching
	 * ids. A type matching no case leaves both names empty, and the resulting text is still sent
	 * to excuteQuery.
	 */
	void updateDeleteState(int resTypeId,String sectID,String deleteState) throws AppException {
		String tableName="";
		String resID="";
		switch(resTypeId){
		case CONST_OBJECT_OPT_OPTICAL_SECT:
			tableName="opt_optical_sect";
			resID="opt_sect_id";
			break;
		case CONST_OBJECT_OPT_TIE_IN:
			tableName="opt_tie_in";
			resID="tie_in_id";
			break;
		case CONST_OBJECT_CBL_CABLE_SECT:
			tableName="CBL_CABLE_SECT";
			resID="CBL_SECT_ID";
			break;
		case CONST_OBJECT_CBL_TIE_IN:
			tableName="CBL_TIE_IN";
			resID="TIE_IN_ID";
			break;
		default:
			break;
		}
		// Example: a resTypeId equal to CONST_OBJECT_OPT_TIE_IN, id T1 and state 0 give update
		// opt_tie_in set delete_state='0' where tie_in_id='T1'. Both values pass through quoteSql.
		String inputXML = "update "+tableName+" set delete_state='"+quoteSql(deleteState)+"' where "+resID+"='"+quoteSql(sectID)+"'";
		ConnectionDAO dao=new ConnectionDAO();		
		try {
			dao.excuteQuery(inputXML);
		}catch (Exception e) {
			throw new AppException(e+e.getMessage());		
		}finally{
			dao.cleanUp();
		}				
	}
	/////////更新段的长度及末端连接的套接点///////////////////////////////////////////
	private void updateSect(String id,String length,String tieINId) throws AppException {
		String inputXML="";
		// The table is chosen from characters 4 to 7 of the id: 000107010000000000000053 yields
		// 0701, parsed as 701, and 000108010000000000000007 yields 801. An id shorter than 8
		// characters throws StringIndexOutOfBoundsException, and a non-numeric slice throws
		// NumberFormatException, both before the try.
		String str=id.substring(4,8);
		int resType=Integer.parseInt(str);
		if(resType==701){
			// A receives its new length and is made to end at the tie-in, with END_TYPE_ID 705 or
			// 808 and END_ID set to the tie-in id; any other type leaves the statement empty.
			inputXML = "update  opt_optical_sect set length='"+quoteSql(length)+"', end_type_id=705 ,end_id='"+quoteSql(tieINId)+ "' where opt_sect_id='"+quoteSql(id)+"'";
		}
		else if(resType==801){
			inputXML = "update  CBL_CABLE_SECT set length='"+quoteSql(length)+"', end_type_id=808 ,end_id='"+quoteSql(tieINId)+ "' where CBL_SECT_ID='"+quoteSql(id)+"'";
		}
		ConnectionDAO dao=new ConnectionDAO();		
		try {
			dao.excuteQuery(inputXML);
		}catch (Exception e) {
			throw new AppException(e+e.getMessage());		
		}finally{
			dao.cleanUp();
		}				
	}
	/////////////////////////////////////////////////////////////////////////////
	private void deleteResource(String tableName,String tableKey,String resId) throws AppException {
		// Removes every row whose key column equals resId. The table and key names are
		// concatenated unquoted, and at every call they are literals; only resId passes through
		// quoteSql.
		String inputXML = "delete from "+tableName+" where "+tableKey+" ='"+quoteSql(resId)+"' ";
		ConnectionDAO dao=new ConnectionDAO();		
		try {
			dao.excuteQuery(inputXML);
		}catch (Exception e) {
			throw new AppException(e+e.getMessage());		
		}finally{
			dao.cleanUp();
		}				
	}
	
	////////////光缆实占处理模块/////////////////////////////////////////
	private void Cutover_Opt30_Secend(Element currNode) 
		throws XMLDocException, AppException {
		// Second step of the staged optical splice. It works from the detail rows written by
		// LockRes_Opt and Cutover_Opt30_first, and reads the request only to find the detail id.
		ResObject sect_a=new ResObject();//段A
		ResObject sectb=new ResObject();//段B
		ResObject sectc=new ResObject();//段C
		ArrayList pairsOpt=new ArrayList();//预占的段A纤芯
		ArrayList pairs_a=new ArrayList();
		ArrayList pairs_b=new ArrayList();
		ResCuteDAO cutDAO=new ResCuteDAO();	
		String tieIn_id="";			
		ReNameAllRes renameAllRes=new ReNameAllRes();
		String staffId = currNode.getAttribute("staffId");// 操作人员id:
		if(staffId == null || staffId.equals(""))
		{
			throw new AppException("LockRes_Opt:未指明操作者");		
		}
		// The parsed value is discarded, but a non-numeric staffId still throws
		// NumberFormatException here.
		Integer.valueOf(staffId).intValue();
		NodeList tables=currNode.getElementsByTagName("Table");
		// This local hides the detailId field, so the id used below comes from the Field elements
		// rather than the root's detailID attribute.
		String detailId="";
		try {
			// If any Table's Action is REAL_CUTOVER30, every Field anywhere in the request is
			// scanned, and the last one's DetailID attribute, upper-cased and trimmed, wins. A
			// later Field without that attribute resets the id to the empty string.
			for (int i=0;i<tables.getLength();i++)
			{
				Element tableNode = (Element) tables.item(i);
				String action=tableNode.getAttribute("Action").toUpperCase().trim();
				if(action.equalsIgnoreCase("REAL_CUTOVER30")){
					NodeList pairs = currNode.getElementsByTagName("Field");
					for(int j=0;j<pairs.getLength();j++){
						Element pair=(Element)pairs.item(j);
						detailId=pair.getAttribute("DetailID");
						detailId=detailId.toUpperCase().trim();	
					}
				}
			}
			// 根据detailId取出该细节资源
			CutResDetailVO[] details = new CutOverProcess()
					.getCutResDetailByDetailId(detailId);

			//////////////////开始割接处理///////////////////////////////
			for (int mm = 0; mm < details.length; mm++)
			{
				// Each detail row is dispatched on its resource type: main section A, its 702
				// reserved pairs, the tie-in, and types 7001 to 7003 for the copy, B and C. Rows
				// of other types are ignored. Every handled resource is tagged with the detail id
				// through AddProjIDIntoRes.
				CutResDetailVO detail = details[mm];	
				int resTypeId = detail.getResTypeId();
				detail.isNewRes();
				String resId = detail.getResId();
				
				switch(resTypeId){
				case CONST_OBJECT_OPT_OPTICAL_SECT:
				sect_a=getOptSectByID(resId);
				sect_a.resID=resId;
				// The lock LockRes_Opt took on A is released as soon as A's row is met. resID is
				// set from the detail because getOptSectByID leaves it unset.
				cutDAO.FreeLockRes(701,resId);
				cutDAO.AddProjIDIntoRes(701,resId,detailId);
				break;
				case 702:
				pairsOpt.add(resId);
				cutDAO.AddProjIDIntoRes(702,resId,detailId);
				break;
				case CONST_OBJECT_OPT_TIE_IN:
				tieIn_id=resId;
				updateDeleteState(705,resId, "0");
				cutDAO.AddProjIDIntoRes(705,resId,detailId);
				break;
				case 7001:
				// The copy is read but keeps delete_state 1; only B, C and the tie-in are switched
				// back to 0.
				getOptSectByID(resId);
				cutDAO.AddProjIDIntoRes(701,resId,detailId);
				break;
				case 7002:
				sectb=getOptSectByID(resId);
				sectb.resID=resId;
				updateDeleteState(701,resId, "0");
				cutDAO.AddProjIDIntoRes(701,resId,detailId);
				break;
				case 7003:
				sectc=getOptSectByID(resId);
				sectc.resID=resId;
				updateDeleteState(701,resId, "0");
				cutDAO.AddProjIDIntoRes(701,resId,detailId);
				break;
				default:
					break;
				}
			}
		//////////////////////修改A段长度//////////////////////////////							
			String tmpString="LENGTH";//段A长度减去段B长度
			// A's new length is its stored length minus B's. getSectB gave B the stored length
			// minus the requested length, so an unchanged A ends at the requested length: stored
			// 10 and requested 3 give B 7.0 and then A 3.0. Both values are read before updateSect
			// changes A.
			float aLength = Float.parseFloat(sect_a.getFieldValue(tmpString));
			float bLength = Float.parseFloat(sectb.getFieldValue(tmpString));
			aLength = aLength - bLength;

	// 更新数据库A的长度等信息和与TIE_IN点之间的连接关系 :
			String aLength_Str=String.valueOf(aLength);
			// updateSect uses the detail's resId and the id from the tie-in row; with no tie-in
			// row, tieIn_id stays empty and END_ID is written empty.
			updateSect(sect_a.resID,aLength_Str,tieIn_id);			    
		
         /////按段C容量增加PAIR资源/////////////////////////////////////////// 

			tmpString="CAPACITY";
			int capacity_c = Integer.parseInt(sectc.getFieldValue(tmpString));
			// C gets new pairs sized by its stored CAPACITY, which must be numeric, tagged with
			// the detail id.
			cutDAO.batchADDPair("702",sectc.resID,capacity_c,0,detailId);
			
			// conDAO is built on cutDAO's connection, so its queries and connection writes run on
			// the same connection as the pair inserts above.
			ConnectionDAO conDAO=new ConnectionDAO(cutDAO.getConn());
			ArrayList pairOfA=(ArrayList)conDAO.getPairBySect(sect_a.getFieldValue("OPT_SECT_ID"),701);
			String[] pairNos=new String[pairOfA.size()];
			String[] pairSeqs=new String[pairOfA.size()];
			// A's PAIR_NO and BIG_SEQUENCE values are copied in the order getPairBySect returns
			// them, giving B one pair per pair of A with the same numbering.
			for(int i=0;i<pairOfA.size();i++){
				OPT_PAIRVO pvo=(OPT_PAIRVO)pairOfA.get(i);
				pairNos[i]=String.valueOf(pvo.getField_PAIR_NO());
				pairSeqs[i]=String.valueOf(pvo.getField_BIG_SEQUENCE());
			}
			//按段A的纤芯编号和序列为段B生成纤芯
			cutDAO.batchAddPairWithNoInfo("702", sectb.resID, pairNos,pairSeqs,detailId);
			
			Utility.log("SpecConnect:开始做连接");
			// resID is reset from the stored OPT_SECT_ID field; all later lookups, the route move
			// and the renaming use this value.
			sect_a.resID=sect_a.getFieldValue("OPT_SECT_ID");//段A的真实ID
			String end_type_ida=sect_a.getFieldValue("END_TYPE_ID");//取出段A的END_TYPE_ID和END_ID
			String end_ida=sect_a.getFieldValue("END_ID");
		//取出数据库原有的所有纤芯连接关系
			Collection conjunctionIds=null;
			// sect_a was read before updateSect, so END_TYPE_ID and END_ID still name A's original
			// far end, whose existing connections are fetched. Both must be non-empty, and
			// END_TYPE_ID must be numeric.
			if(!"".equals(end_type_ida)&&!"".equals(end_ida)){
				conjunctionIds=conDAO.getSectConnInfoByEQP(sect_a.resID,701,end_ida,Integer.parseInt(end_type_ida));				
			}
			Iterator it=null;
			if(conjunctionIds!=null){
				it = conjunctionIds.iterator();//原有的所有纤芯连接关系
			}
			ArrayList pairA_BySect=(ArrayList)conDAO.getPairBySect(sect_a.resID,701);//取段A的所有纤芯(实体PAIR)
			ArrayList pairB_BySect=(ArrayList)conDAO.getPairBySect(sectb.resID,701);
			ArrayList pairC_BySect=(ArrayList)conDAO.getPairBySect(sectc.resID,701);
			String[] pairA_ID=new String[pairA_BySect.size()];
			String[] pairB_ID=new String[pairB_BySect.size()];
			String[] pairC_ID=new String[pairC_BySect.size()];

			// Pairs of A and B are matched by list position, which relies on getPairBySect
			// returning B's pairs in the same order as A's numbering. B needs at least as many
			// pairs as A, or get(i) throws IndexOutOfBoundsException.
			for(int i=0;i<pairA_BySect.size();i++){
				OPT_PAIRVO vo1=(OPT_PAIRVO)pairA_BySect.get(i);
				OPT_PAIRVO vo2=(OPT_PAIRVO)pairB_BySect.get(i);
				pairA_ID[i]=vo1.getField_PAIR_ID();
				pairB_ID[i]=vo2.getField_PAIR_ID();
			}
			for(int i=0;i<pairC_BySect.size();i++){
				OPT_PAIRVO vo3=(OPT_PAIRVO)pairC_BySect.get(i);
				pairC_ID[i]=vo3.getField_PAIR_ID();
			}			
			
			// For each existing far-end connection whose RESA is a pair of A, updateConnection
			// receives the B pair at the same position plus both ends of that connection.
			// Connections whose RESA is not one of A's pairs are left alone.
			if(it!=null){
				while(it.hasNext()){
					OPT_CONJUNCTIONVO vo=(OPT_CONJUNCTIONVO)it.next();
					for(int i=0;i<pairA_ID.length;i++){
						if(vo.getField_RESA_ID().equals(pairA_ID[i])){
	// 先更新AB段设备端的连接关系,一整段的AB是一一对应的
							conDAO.updateConnection(pairB_ID[i],702,vo.getField_RESA_ID(),vo.getField_RESB_ID());
							break;
						}					
					}
				}
			}
		////////////////////////未预占的段A纤芯连接到段B//////////////////////////////
			Collection connList = new ArrayList();				
			// Only A's pairs absent from the 702 rows get an A-to-B connection at the tie-in, and
			// they also fill the parallel lists pairs_a and pairs_b. Example: A's pairs p1 to p4
			// with p2 reserved give p1-b1, p3-b3 and p4-b4, with pairs_a [p1,p3,p4] and pairs_b
			// [b1,b3,b4]. The reserved p2 gets no connection here.
			for(int i=0;i<pairA_ID.length;i++){	
				boolean isPairAInstr=false;
				for(int j=0;j<pairsOpt.size();j++){
					if(pairA_ID[i].equals(pairsOpt.get(j))){
						isPairAInstr=true;							
						break;
					}
				}
				if(!isPairAInstr){
					OPT_CONJUNCTIONVO vo_ab =new OPT_CONJUNCTIONVO();
					vo_ab.setField_RES_TYPEA_ID(new Integer(702));
					vo_ab.setField_RESA_ID(pairA_ID[i]);
					pairs_a.add(pairA_ID[i]);
					vo_ab.setField_RES_TYPEB_ID(new Integer(702));
					vo_ab.setField_RESB_ID(pairB_ID[i]);
					pairs_b.add(pairB_ID[i]);
					vo_ab.setField_TIE_IN_ID(tieIn_id);
					connList.add(vo_ab);				
				}
			}//新旧TIE_IN点的连接
			// connect receives the list with mode 2 and the detail id. Cutover_Opt and
			// Cutover_Opt30_RealCut pass mode 2 without an id, and the cable handlers pass mode 1.
			conDAO.connect(connList,2,detailId);
		
			// 连接处理完毕
			Utility.log("SpecConnect:连接完成");
			// The reserved pairs go to DelOptLogicPairByOptPair on a separate ResCuteDAO, after
			// the connections are made.
			new ResCuteDAO().DelOptLogicPairByOptPair(pairsOpt);
			
			Utility.log("SpecConnect:开始修改光路路由");			
			PairRoutDao pairRoutDao=new PairRoutDao();
			// RonnectPairRouter, called with the 1008 argument, moves routes from A to B. A false
			// result throws AppException with the DAO's error text, which the catch below wraps
			// again.
			boolean  b_success=pairRoutDao.RonnectPairRouter(1008,sect_a.resID,sectb.resID);
			if(!b_success)
				throw new AppException("修改路由错误:"+pairRoutDao.getSErroInfo());
			Utility.log("SpecConnect:修改光路路由完成");
			
			//将段A未预占纤芯的逻辑PAIR路由更新为指向段B的纤芯
			cutDAO.UpdateOptLogicPairRoute(pairs_a,pairs_b);

		    //更新设施命名
			Utility.log("SpecConnect:开始更新命名");			
			String[] resIDs={sect_a.resID,sectb.resID,sectc.resID};
			// renameObj receives A, B and C with A's type, which getOptSectByID set to 701; a
			// false result is only logged.
			if(renameAllRes.renameObj(Integer.parseInt(sect_a.resTypeID),resIDs))
				Utility.log("SpecConnect:更新命名结束--成功");
			else
				Utility.log("SpecConnect:更新命名结束--失败");
			Utility.log(sect_a.resID+"---"+sectb.resID+"---"+sectc.resID);
			
			//记录套接历史信息
			Utility.log("SpecConnect:记录套接历史开始");	
			Collection vos = new Vector();
			// The history project number is the literal prefix followed by the current time in
			// milliseconds, so two splices in the same millisecond share a number.
			String projNo="套接"+System.currentTimeMillis();
			String operator=sectc.getFieldValue("MODIFY_OP");
			// 记录套接生成B段的历史数据
			CBL_RECON_RES_HISVO vo1=new CBL_RECON_RES_HISVO();
			vo1.setField_RECON_PRJ_NO(projNo);// 套接工单号
			vo1.setField_OPERATOR(operator);// 生成人
			vo1.setField_RECON_TYPE("光缆套接");// 套接类型
			vo1.setField_NEW_SECT_ID(sectb.resID);// 生成的新设施
			vo1.setField_NEW_SECT_NO(sectb.getFieldValue("OPT_SECT_NO"));
			vo1.setField_OLD_SECT_ID(sect_a.resID);// 原设施A
			vo1.setField_OLD_SECT_NO(sect_a.getFieldValue("OPT_SECT_NO"));
			// B's BEGIN_TYPE_ID must be numeric or new Integer throws NumberFormatException. B's
			// BEGIN_ID is the tie-in id written by getSectB, and the tie-in number is looked up by
			// it.
			vo1.setField_NEW_RES_TYPE_ID(new Integer(sectb.getFieldValue("BEGIN_TYPE_ID")));// 设施类型
			vo1.setField_NEW_CONBOX_ID(sectb.getFieldValue("BEGIN_ID"));// 接续设施id
			vo1.setField_NEW_CONBOX_NO(GetNameByID.GetName("OPT_TIE_IN","TIE_IN_NO","TIE_IN_ID",
																sectb.getFieldValue("BEGIN_ID")));// 接续设施no
			vos.add(vo1);
			System.out.println("vo1 is:"+vo1);
			// Only one history row is written here, for B; the one-shot Cutover_Opt also writes a
			// row for C.
			cutDAO.InsertCuteHistory(vos);	
			Utility.log("SpecConnect:记录套接历史结束");	
			// cleanUp sits at the end of the try, so it runs only when every step above succeeded.
			conDAO.cleanUp();
			
		} catch (Exception e) {
			e.printStackTrace();
			// Failures are rethrown as AppException whose message is the exception's toString
			// followed by its message again, for example java.lang.Exception: x followed by x.
			throw new AppException(e+e.getMessage());		
		}
		Utility.log("SpecConnect:输出套接结果");
		//得到一个DOM
		Document doc = getDOM();

		//创建根节点Output
		elementOutput =  doc.createElement("Output");
		
		Element returnElementTemp =  doc.createElement("ErrorFlag");
		elementOutput.appendChild(returnElementTemp);
		returnElementTemp.setAttribute("Value","0");
		returnElementTemp.setAttribute("Description","正确");
		Element ElementTemp =  doc.createElement("Data");
		//其他的返回值
		ElementTemp.setAttribute("restypeid", sectc.resTypeID);
		// Data carries C's type and id as restypeid and resid, plus the three section ids. It is
		// appended after its attributes are set, which does not change the result.
		ElementTemp.setAttribute("resid", sectc.resID);
		ElementTemp.setAttribute("sect_aID", sect_a.resID);
		ElementTemp.setAttribute("sect_bID", sectb.resID);
		ElementTemp.setAttribute("sect_cID", sectc.resID);
		elementOutput.appendChild(ElementTemp);
		Utility.log("elementOutput is:"+Utility.NodeToStr(elementOutput));
		setOutputContent(elementOutput);
		Utility.log("SpecConnect:套接完成");
		
	}
	
	////////////电缆实占处理模块/////////////////////////////////////////
	private void Cutover_Cbl30_Secend(Element currNode) 
		throws XMLDocException, AppException {
		// Cable counterpart of Cutover_Opt30_Secend with three differences: reserved A pairs are
		// connected to C instead of being skipped, the 837 rows have their pre-hold deleted, and
		// the detail moves to state 160004. It never calls AddProjIDIntoRes.
		ResObject sect_a=new ResObject();
		ResObject sectb=new ResObject();
		ResObject sectc=new ResObject();
		ArrayList pairsCbl=new ArrayList();//预占的段A PAIR
		ArrayList realPair=new ArrayList();//纯记录PAIR
		ArrayList pairs_a=new ArrayList();
		ArrayList pairs_b=new ArrayList();
		ResCuteDAO cutDAO=new ResCuteDAO();	
		String tieIn_id="";			
		ReNameAllRes renameAllRes=new ReNameAllRes();
		// Collects the B pairs that sit opposite reserved A pairs; ClearPairNo receives them after
		// the connections are made.
		ArrayList clearPairs = new ArrayList();
		String staffId = currNode.getAttribute("staffId");// 操作人员id:
		if(staffId == null || staffId.equals(""))
		{
			throw new AppException("LockRes_Opt:未指明操作者");		
		}
		// handlerId is used later, for changeDetailState after renaming.
		int handlerId = Integer.valueOf(staffId).intValue();
		NodeList tables=currNode.getElementsByTagName("Table");
		String detailId="";
		try {
			for (int i=0;i<tables.getLength();i++)
			{
				Element tableNode = (Element) tables.item(i);
				String action=tableNode.getAttribute("Action").toUpperCase().trim();
				if(action.equalsIgnoreCase("REAL_CUTOVER30")){
					NodeList pairs = currNode.getElementsByTagName("Field");
					for(int j=0;j<pairs.getLength();j++){
						Element pair=(Element)pairs.item(j);
						detailId=pair.getAttribute("DetailID");
						detailId=detailId.toUpperCase().trim();	
					}
				}
			}
			// 根据detailId取出该细节资源
			CutOverProcess process=new CutOverProcess();
			// process is kept because changeDetailState is later called on it.
			CutResDetailVO[] details = process
					.getCutResDetailByDetailId(detailId);

			//////////////////开始割接处理///////////////////////////////
			for (int mm = 0; mm < details.length; mm++)
			{
				CutResDetailVO detail = details[mm];	
				int resTypeId = detail.getResTypeId();
				detail.isNewRes();
				String resId = detail.getResId();
				
				// Same dispatch as the optical step, without AddProjIDIntoRes. The 837 rows are
				// gathered into realPair, and the 8001 copy is only read and stays at delete_state
				// 1.
				switch(resTypeId){
				case CONST_OBJECT_CBL_CABLE_SECT:
				sect_a=getCblSectByID(resId);
				sect_a.resID=resId;
				cutDAO.FreeLockRes(801,resId);
				break;
				case 802:
				pairsCbl.add(resId);
				break;
				case CONST_OBJECT_CBL_TIE_IN:
				tieIn_id=resId;
				updateDeleteState(808,resId, "0");
				break;
				case 837:
				realPair.add(resId);
				break;
				case 8001:
				getCblSectByID(resId);
				break;
				case 8002:
				sectb=getCblSectByID(resId);
				sectb.resID=resId;
				updateDeleteState(801,resId, "0");
				break;
				case 8003:
				sectc=getCblSectByID(resId);
				sectc.resID=resId;
				updateDeleteState(801,resId, "0");
				break;
				default:
					break;
				}
			}
		//////////////////////修改A段长度//////////////////////////////							
			String tmpString="LENGTH";//段A长度减去段B长度
			// Same length rule as the optical step: stored A 10 and B 7.0 leave A at 3.0.
			float aLength = Float.parseFloat(sect_a.getFieldValue(tmpString));
			float bLength = Float.parseFloat(sectb.getFieldValue(tmpString));
			aLength = aLength - bLength;

	// 更新数据库A的长度等信息和与TIE_IN点之间的连接关系 :
			String aLength_Str=String.valueOf(aLength);
			updateSect(sect_a.resID,aLength_Str,tieIn_id);			    
		
         /////按段C容量增加PAIR资源/////////////////////////////////////////// 

			tmpString="CAPACITY";
			int capacity_c = Integer.parseInt(sectc.getFieldValue(tmpString));
			// C's new pairs come from the four-argument batchADDPair, so no detail id is passed.
			cutDAO.batchADDPair("802",sectc.resID,capacity_c,0);
			
			ConnectionDAO conDAO=new ConnectionDAO(cutDAO.getConn());
			// A is looked up by the detail's resId, and only PAIR_NO is copied to B through
			// batchADDPairWithGivenNo, without sequence values.
			ArrayList pairOfA=(ArrayList)conDAO.getPairBySect(sect_a.resID,801);
			String[] pairNos=new String[pairOfA.size()];
			for(int i=0;i<pairOfA.size();i++){
				pairNos[i]=String.valueOf(((OPT_PAIRVO)pairOfA.get(i)).getField_PAIR_NO());
			}
			//按段A的PAIR编号为段B生成PAIR
			cutDAO.batchADDPairWithGivenNo("802", sectb.resID, pairNos);
			
			Utility.log("SpecConnect:开始做连接");
			// resID is reset from CBL_SECT_ID before the far-end lookup. END_TYPE_ID and END_ID
			// were read before updateSect, so they still describe A's original end.
			sect_a.resID=sect_a.getFieldValue("CBL_SECT_ID");//段A的真实ID
			String end_type_ida=sect_a.getFieldValue("END_TYPE_ID");//取出段A的END_TYPE_ID和END_ID
			String end_ida=sect_a.getFieldValue("END_ID");
		//取出数据库原有的所有纤芯连接关系
			Collection conjunctionIds=null;
			if(!"".equals(end_type_ida)&&!"".equals(end_ida)){
				conjunctionIds=conDAO.getSectConnInfoByEQP(sect_a.resID,801,end_ida,Integer.parseInt(end_type_ida));				
			}
			Iterator it=null;
			if(conjunctionIds!=null){
				it = conjunctionIds.iterator();//原有的所有纤芯连接关系
			}
			ArrayList pairA_BySect=(ArrayList)conDAO.getPairBySect(sect_a.resID,801);//取段A的所有纤芯(物理PAIR)
			ArrayList pairB_BySect=(ArrayList)conDAO.getPairBySect(sectb.resID,801);
			ArrayList pairC_BySect=(ArrayList)conDAO.getPairBySect(sectc.resID,801);
			String[] pairA_ID=new String[pairA_BySect.size()];
			String[] pairB_ID=new String[pairB_BySect.size()];
			String[] pairC_ID=new String[pairC_BySect.size()];
			// A and B pairs are matched by position as in the optical step, so B needs at least as
			// many pairs as A.
			for(int i=0;i<pairA_BySect.size();i++){
				OPT_PAIRVO vo1=(OPT_PAIRVO)pairA_BySect.get(i);
				OPT_PAIRVO vo2=(OPT_PAIRVO)pairB_BySect.get(i);
				pairA_ID[i]=vo1.getField_PAIR_ID();
				pairB_ID[i]=vo2.getField_PAIR_ID();
			}
			for(int i=0;i<pairC_BySect.size();i++){
				OPT_PAIRVO vo3=(OPT_PAIRVO)pairC_BySect.get(i);
				pairC_ID[i]=vo3.getField_PAIR_ID();
			}		
			if(conjunctionIds!=null&&it!=null){
				while(it.hasNext()){
					OPT_CONJUNCTIONVO vo=(OPT_CONJUNCTIONVO)it.next();
					for(int i=0;i<pairA_ID.length;i++){
						if(vo.getField_RESA_ID().equals(pairA_ID[i])){
	// 先更新AB段设备端的连接关系,一整段的AB是一一对应的
							conDAO.updateConnection(pairB_ID[i],802,vo.getField_RESA_ID(),vo.getField_RESB_ID());
							break;
						}				
					}
				}
			}		
		////////////////////////更新AC的连接关系//////////////////////////////
			int a=0;
			Collection connList = new ArrayList();
			// Reserved A pairs are connected to C's pairs in order through counter a, and the B
			// pair at the same position goes into clearPairs. Other A pairs connect to their B
			// pair and fill pairs_a and pairs_b. Example: p1 to p4 with p2 and p4 reserved give
			// p1-b1, p2-c1, p3-b3 and p4-c2, with clearPairs [b2,b4] and pairs_a [p1,p3]. C needs
			// at least as many pairs as there are reserved pairs, or pairC_ID[a++] throws.
			for(int i=0;i<pairA_ID.length;i++){	
				boolean isPairAInstr=false;//判断是否是预占的PAIR
				for(int j=0;j<pairsCbl.size();j++){
					if(pairA_ID[i].equals(pairsCbl.get(j))){
						isPairAInstr=true;							
						break;
					}
				}
				if(isPairAInstr==true){// 预占的PAIR连接到段C
					OPT_CONJUNCTIONVO vo_ac=new OPT_CONJUNCTIONVO();		
					vo_ac.setField_RES_TYPEA_ID(new Integer(802));
					vo_ac.setField_RESA_ID(pairA_ID[i]);
					vo_ac.setField_RES_TYPEB_ID(new Integer(802));
					vo_ac.setField_RESB_ID(pairC_ID[a++]);
					vo_ac.setField_TIE_IN_ID(tieIn_id);
					connList.add(vo_ac);
					clearPairs.add(pairB_ID[i]);
				}
				else{//其余PAIR连接到段B
					OPT_CONJUNCTIONVO vo_ab =new OPT_CONJUNCTIONVO();
					vo_ab.setField_RES_TYPEA_ID(new Integer(802));
					vo_ab.setField_RESA_ID(pairA_ID[i]);
					pairs_a.add(pairA_ID[i]);
					vo_ab.setField_RES_TYPEB_ID(new Integer(802));
					vo_ab.setField_RESB_ID(pairB_ID[i]);
					pairs_b.add(pairB_ID[i]);
					vo_ab.setField_TIE_IN_ID(tieIn_id);
					connList.add(vo_ab);	
				}
			}//新旧TIE_IN点的连接
			// Mode 1 is used by both cable handlers, with no detail id.
			conDAO.connect(connList,1);
		
			// 连接处理完毕
			Utility.log("SpecConnect:连接完成");
			// The B pairs opposite reserved pairs go to ClearPairNo, and only then are B's cable
			// numbers rebuilt by SectCableNoReBuild.
			cutDAO.ClearPairNo(clearPairs);
			//校正B段的编号		
			cutDAO.SectCableNoReBuild(sectb.resID);
			// UpdateBuizRoute receives the parallel lists of unreserved A pairs and their B
			// partners, on a separate ResCuteDAO.
			Utility.log("SpecConnect:开始修改路由");		
			new ResCuteDAO().UpdateBuizRoute(pairs_a,pairs_b);
			Utility.log("SpecConnect:修改路由完成");	
			//更新设施命名
			Utility.log("SpecConnect:开始更新命名");	
			String[] resIDs={sect_a.resID,sectb.resID,sectc.resID};
			if(renameAllRes.renameObj(Integer.parseInt(sect_a.resTypeID),resIDs))
				Utility.log("SpecConnect:更新命名结束--成功");
			else
				Utility.log("SpecConnect:更新命名结束--失败");
			// State 160004 is set after renaming, and before the history insert and pre-hold
			// cleanup in the same try.
			process.changeDetailState(detailId, 160004, handlerId);
			Utility.log(sect_a.resID+"---"+sectb.resID+"---"+sectc.resID);
			
			//记录套接历史信息
			Utility.log("SpecConnect:记录套接历史开始");	
			Collection vos = new Vector();
			String projNo="套接"+System.currentTimeMillis();
			String operator=sectc.getFieldValue("MODIFY_OP");
			// 记录套接生成B段的历史数据
			CBL_RECON_RES_HISVO vo1=new CBL_RECON_RES_HISVO();
			vo1.setField_RECON_PRJ_NO(projNo);// 套接工单号
			vo1.setField_OPERATOR(operator);// 生成人
			vo1.setField_RECON_TYPE("电缆套接");// 套接类型
			vo1.setField_NEW_SECT_ID(sectb.resID);// 生成的新设施
			vo1.setField_NEW_SECT_NO(sectb.getFieldValue("CBL_SECT_NO"));
			vo1.setField_OLD_SECT_ID(sect_a.resID);// 原设施A
			vo1.setField_OLD_SECT_NO(sect_a.getFieldValue("CBL_SECT_NO"));
			vo1.setField_NEW_RES_TYPE_ID(new Integer(sectb.getFieldValue("BEGIN_TYPE_ID")));// 设施类型
			vo1.setField_NEW_CONBOX_ID(sectb.getFieldValue("BEGIN_ID"));// 接续设施id
			vo1.setField_NEW_CONBOX_NO(GetNameByID.GetName("CBL_TIE_IN","TIE_IN_NO","TIE_IN_ID",
																sectb.getFieldValue("BEGIN_ID")));// 接续设施no
			vos.add(vo1);
			System.out.println("vo1 is:"+vo1);
			cutDAO.InsertCuteHistory(vos);	
			Utility.log("SpecConnect:记录套接历史结束");	
			
			//处理预留相关资源
			Utility.log("开始处理选择套接的预留");
			// Each 837 row's resource id goes to DelPreHold after the history insert.
			for(int k=0;k<realPair.size();k++){
				String rePairID=(String)realPair.get(k);
				cutDAO.DelPreHold(rePairID);
			}
			Utility.log("预留处理结束");
			conDAO.cleanUp();	
		} catch (Exception e) {
			e.printStackTrace();
			// Same double-message AppException wrap as the optical step.
			throw new AppException(e+e.getMessage());		
		}
		Utility.log("SpecConnect:输出套接结果");
		//得到一个DOM
		Document doc = getDOM();

		//创建根节点Output
		elementOutput =  doc.createElement("Output");
		
		Element returnElementTemp =  doc.createElement("ErrorFlag");
		elementOutput.appendChild(returnElementTemp);
		returnElementTemp.setAttribute("Value","0");
		returnElementTemp.setAttribute("Description","正确");
		Element ElementTemp =  doc.createElement("Data");
		elementOutput.appendChild(ElementTemp);
		Utility.log("elementOutput is:"+Utility.NodeToStr(elementOutput));
		setOutputContent(elementOutput);
		Utility.log("SpecConnect:套接完成");
		
	}
	////////////////////////////////////////////////////////////
	private void Cutover_Opt(Element currNode) throws XMLDocException, AppException 
	{
		NodeList tables=currNode.getElementsByTagName("Table");
		Document doc = getDOM();
		Element outElement = null;
		Element PairsElement = null;
		ResObject sect_a=new ResObject();
		ResObject sectb=new ResObject();
		ResObject sectc=new ResObject();
		ResObject tieIn=new ResObject();
		ReNameAllRes renameAllRes=new ReNameAllRes();
		// Unselected A pairs and their new-section partners, filled at the same positions and
		// later handed to UpdateOptLogicPairRoute.
		ArrayList pairs_a=new ArrayList();//连接到段B的段A纤芯
		ArrayList pairs_b=new ArrayList();//对应的段B纤芯
		try
		{
			Utility.log("SpecConnect:生成新设施开始");
			
			for (int i=0;i<tables.getLength();i++)
			{
				Element tableNode = (Element) tables.item(i);
				ResObject reObj=XMLToObject(tableNode);
				String action=tableNode.getAttribute("Action").toUpperCase().trim();
				// INSERT Tables are written through objectToXML and InsertModel, so the Table's
				// own ID and Action attributes are not passed on.
				if(action.equals("INSERT"))
				{
					if(reObj.tableName.equals("OPT_TIE_IN"))
					{
						tieIn=reObj;
						// An existing tie-in row with the same id is deleted before the insert;
						// unlike the staged step, no delete_state update follows.
						deleteResource("OPT_TIE_IN", "TIE_IN_ID", tieIn.getFieldValue("TIE_IN_ID"));
					}
					if(reObj.tableName.equals("OPT_OPTICAL_SECT"))
					{
						sectc=reObj;
						// C's BEGIN_ID is overwritten with the tie-in id read so far, so the
						// OPT_TIE_IN Table must come before the section INSERT, as it does in the
						// sample input in main.
						reObj.setFieldByName(tieIn.getFieldValue("TIE_IN_ID"),"BEGIN_ID");
					}
					outElement = DynamicDAO.InsertModel(objectToXML(reObj),doc);
				}
				if(action.equals("UPDATE"))
				{
					if(reObj.tableName.equals("OPT_OPTICAL_SECT"))
					{
						sectb=reObj;
						// Stored A is read before UpdateModel applies the request, so sect_a keeps
						// the old length while sectb holds the requested values; getSectB then
						// subtracts the second from the first.
						sect_a=getOptSectByID(sectb.getFieldValue("OPT_SECT_ID"));
						System.out.println("sect_a is:"+Utility.NodeToStr(objectToXML(sect_a)));
					}
					// UPDATE Tables go to UpdateModel exactly as received, without passing through
					// XMLToObject and objectToXML.
					outElement = DynamicDAO.UpdateModel(tableNode,doc);
				}
				// The empty-Action Table lists the selected A pairs and is not written anywhere.
				if(action.equals("")){
					PairsElement=tableNode;	
					Utility.log("pairElement is:"+PairsElement);
				}
				// The check runs on every iteration, so for a Table with empty Action the previous
				// Table's result is checked again.
				analyseResult(outElement);
                Utility.log(action+" "+tableNode.getTagName()+" resultElement is:"+Utility.NodeToStr(outElement));
			}
		/////取得选择的段A纤芯///////////////////////////////////////////
			NodeList pairs = PairsElement.getElementsByTagName("Field");
			// The selected pair ids are the Value attributes of that Table's Field elements, in
			// input order.
			String[] pairs_id=new String[pairs.getLength()];
			for(int j=0;j<pairs_id.length;j++){
				pairs_id[j]=((Element)pairs.item(j)).getAttribute("Value");
			}
		////////////////////////////////////////////
			ResCuteDAO cutDAO=new ResCuteDAO();	
			String tmpString="CAPACITY";
			int capacity = Integer.parseInt(sectc.getFieldValue(tmpString));
			// resID is taken from the request's OPT_SECT_ID, since XMLToObject never sets it; C's
			// pairs are sized by its requested CAPACITY.
			sectc.resID=sectc.getFieldValue("OPT_SECT_ID");
			cutDAO.batchADDPair("702",sectc.resID,capacity,0);
			
			// 生成新的段B
			ResObject sect_nA=getSectB(sect_a,sectb,sectc,tieIn);
			// sect_nA, created just above by getSectB from stored A and the UPDATE object, has
			// their length difference, starts at the tie-in and ends at A's end. Its pairs copy
			// A's PAIR_NO and BIG_SEQUENCE through batchAddPairWithNoInfo, as in the staged step.
			ConnectionDAO conDAO=new ConnectionDAO(cutDAO.getConn());
			ArrayList pairOfA=(ArrayList)conDAO.getPairBySect(sect_a.getFieldValue("OPT_SECT_ID"),701);
			String[] pairNos=new String[pairOfA.size()];
			String[] pairSeqs=new String[pairOfA.size()];
			OPT_PAIRVO pvo=null;
			for(int i=0;i<pairOfA.size();i++){
				pvo=(OPT_PAIRVO)pairOfA.get(i);
				pairNos[i]=String.valueOf(pvo.getField_PAIR_NO());
				pairSeqs[i]=String.valueOf(pvo.getField_BIG_SEQUENCE());
			}
			//按段A的纤芯编号和序列为新段生成纤芯
			cutDAO.batchAddPairWithNoInfo("702", sect_nA.resID, pairNos,pairSeqs);
			Utility.log("SpecConnect:生成新设施完成");
			
			Utility.log("SpecConnect:开始做连接");			
			//取出段A的END_TYPE_ID和END_ID
			sect_a.resID=sect_a.getFieldValue("OPT_SECT_ID");//段A的真实ID
			// sect_a was read before UpdateModel, so END_TYPE_ID and END_ID are A's far end before
			// the request changed anything.
			String end_type_ida=sect_a.getFieldValue("END_TYPE_ID");
			String end_ida=sect_a.getFieldValue("END_ID");
			//取出数据库原有的所有纤芯连接关系
			Collection conjunctionIds=null;
			if(!"".equals(end_type_ida)&&!"".equals(end_ida)){
				conjunctionIds=conDAO.getSectConnInfoByEQP(sect_a.resID,701,end_ida,Integer.parseInt(end_type_ida));				
			}

			Iterator it=null;
			if(conjunctionIds!=null){
				it = conjunctionIds.iterator();//原有的所有纤芯连接关系
			}
			ArrayList pairA_BySect=(ArrayList)conDAO.getPairBySect(sect_a.resID,701);//取段A的所有纤芯(物理PAIR)
			ArrayList pairB_BySect=(ArrayList)conDAO.getPairBySect(sect_nA.resID,701);
			ArrayList pairC_BySect=(ArrayList)conDAO.getPairBySect(sectc.resID,701);
			String[] pairA_ID=new String[pairA_BySect.size()];
			String[] pairB_ID=new String[pairB_BySect.size()];
			String[] pairC_ID=new String[pairC_BySect.size()];
			// A and new-section pairs are matched by position, so the new section needs at least
			// as many pairs as A.
			for(int i=0;i<pairA_BySect.size();i++){
				OPT_PAIRVO vo1=(OPT_PAIRVO)pairA_BySect.get(i);
				OPT_PAIRVO vo2=(OPT_PAIRVO)pairB_BySect.get(i);
				pairA_ID[i]=vo1.getField_PAIR_ID();
				pairB_ID[i]=vo2.getField_PAIR_ID();
			}
			for(int i=0;i<pairC_BySect.size();i++){
				OPT_PAIRVO vo3=(OPT_PAIRVO)pairC_BySect.get(i);
				pairC_ID[i]=vo3.getField_PAIR_ID();
			}
			OPT_CONJUNCTIONVO vo_ab =null;
			OPT_CONJUNCTIONVO vo_ac=null;
			//段C前一部分纤芯连接段A，其后的纤芯连接段B
			int m=0,n=pairs_id.length;
			if(it!=null){
				while(it.hasNext()){
					OPT_CONJUNCTIONVO vo=(OPT_CONJUNCTIONVO)it.next();
					for(int i=0;i<pairA_ID.length;i++){
						if(vo.getField_RESA_ID().equals(pairA_ID[i])){
		// 先更新AB段设备端的连接关系
							conDAO.updateConnection(pairB_ID[i],702,vo.getField_RESA_ID(),vo.getField_RESB_ID());
							break;
						}
					
					}
				}
			}
	// 更新AC的连接关系
			
				Collection connList = new ArrayList();
				// m walks C's pairs from the front, while n starts at the number of selected
				// pairs. Each selected A pair connects to C[m], and C[n] connects to the
				// new-section pair at the same position; unselected pairs connect A to the new
				// section. Example: p1 to p4 with p2 and p4 selected give p1-b1, p2-c1, c3-b2,
				// p3-b3, p4-c2 and c4-b4, so C needs at least twice as many pairs as were
				// selected.
				for(int i=0;i<pairA_ID.length;i++){	
					boolean isPairAInstr=false;
					for(int j=0;j<pairs_id.length;j++){
						if(pairA_ID[i].equals(pairs_id[j])){
							isPairAInstr=true;							
							break;
						}
					}
					if(isPairAInstr==true){					    
						vo_ac=new OPT_CONJUNCTIONVO();		
						vo_ac.setField_RES_TYPEA_ID(new Integer(702));
						vo_ac.setField_RESA_ID(pairA_ID[i]);
						vo_ac.setField_RES_TYPEB_ID(new Integer(702));
						vo_ac.setField_RESB_ID(pairC_ID[m++]);
						vo_ac.setField_TIE_IN_ID(tieIn.getFieldValue("TIE_IN_ID"));
						connList.add(vo_ac);
						
						vo_ab=new OPT_CONJUNCTIONVO();		
						vo_ab.setField_RES_TYPEA_ID(new Integer(702));
						vo_ab.setField_RESA_ID(pairC_ID[n++]);
						vo_ab.setField_RES_TYPEB_ID(new Integer(702));
						vo_ab.setField_RESB_ID(pairB_ID[i]);
						vo_ab.setField_TIE_IN_ID(tieIn.getFieldValue("TIE_IN_ID"));
						connList.add(vo_ab);						
					}
					else{
						vo_ab =new OPT_CONJUNCTIONVO();
						vo_ab.setField_RES_TYPEA_ID(new Integer(702));
						vo_ab.setField_RESA_ID(pairA_ID[i]);
						pairs_a.add(pairA_ID[i]);
						vo_ab.setField_RES_TYPEB_ID(new Integer(702));
						vo_ab.setField_RESB_ID(pairB_ID[i]);
						pairs_b.add(pairB_ID[i]);
						vo_ab.setField_TIE_IN_ID(tieIn.getFieldValue("TIE_IN_ID"));
						connList.add(vo_ab);				
					}
				}//新旧TIE_IN点的连接
			// Mode 2 without a detail id. Selected pairs are never put in pairs_a, so only
			// unselected pairs have their logical routes moved to the new section.
			conDAO.connect(connList,2);
			
			// 连接处理完毕
			Utility.log("SpecConnect:连接完成");
			////////////////////////路由修改处理/////////////////////////////		
			Utility.log("SpecConnect:开始修改光路路由");
			PairRoutDao pairRoutDao=new PairRoutDao();
			// Same route move as the staged step, here from A to the newly created section.
			boolean  b_success=pairRoutDao.RonnectPairRouter(1008,sect_a.resID,sect_nA.resID);
			if(!b_success)
				throw new AppException("修改路由错误:"+pairRoutDao.getSErroInfo());
			Utility.log("SpecConnect:修改光路路由完成");			
			//将连接到段B的段A纤芯的逻辑PAIR路由更新为指向段B的纤芯
			new ResCuteDAO().UpdateOptLogicPairRoute(pairs_a,pairs_b);

			    //更新设施命名
			Utility.log("SpecConnect:开始更新命名");			
			// renameObj receives A, the new section and C with A's type, 701.
			String[] resIDs={sect_a.resID,sect_nA.resID,sectc.resID};
			if(renameAllRes.renameObj(Integer.parseInt(sect_a.resTypeID),resIDs))
				Utility.log("SpecConnect:更新命名结束--成功");
			else
				Utility.log("SpecConnect:更新命名结束--失败");
			Utility.log(sect_a.resID+"---"+sect_nA.resID+"---"+sectc.resID);
			//记录套接历史信息
			Utility.log("SpecConnect:记录套接历史开始");	
			Collection vos = new Vector();
			String projNo="套接"+System.currentTimeMillis();
			String operator=sectc.getFieldValue("MODIFY_OP");
			// 记录套接生成B段的历史数据
			CBL_RECON_RES_HISVO vo1=new CBL_RECON_RES_HISVO();
			vo1.setField_RECON_PRJ_NO(projNo);// 套接工单号
			vo1.setField_OPERATOR(operator);// 生成人
			vo1.setField_RECON_TYPE("光缆套接");// 套接类型
			vo1.setField_NEW_SECT_ID(sect_nA.resID);// 生成的新设施
			vo1.setField_NEW_SECT_NO(sect_nA.getFieldValue("OPT_SECT_NO"));
			vo1.setField_OLD_SECT_ID(sect_a.resID);// 原设施A
			vo1.setField_OLD_SECT_NO(sect_a.getFieldValue("OPT_SECT_NO"));
			vo1.setField_NEW_RES_TYPE_ID(new Integer(sect_nA.getFieldValue("BEGIN_TYPE_ID")));// 设施类型
			vo1.setField_NEW_CONBOX_ID(sect_nA.getFieldValue("BEGIN_ID"));// 接续设施id
			vo1.setField_NEW_CONBOX_NO(GetNameByID.GetName("OPT_TIE_IN","TIE_IN_NO","TIE_IN_ID",
																sect_nA.getFieldValue("BEGIN_ID")));// 接续设施no
			vos.add(vo1);
			System.out.println("vo is:"+vo1);
			// 记录C段的历史数据
			CBL_RECON_RES_HISVO vo2=new CBL_RECON_RES_HISVO();
			vo2.setField_RECON_PRJ_NO(projNo);// 套接工单号
			vo2.setField_OPERATOR(operator);// 生成人
			vo2.setField_RECON_TYPE("光缆套接");// 套接类型
			vo2.setField_NEW_SECT_ID(sectc.resID);// 生成的新设施
			vo2.setField_NEW_SECT_NO(sectc.getFieldValue("OPT_SECT_NO"));
			vo2.setField_OLD_SECT_ID(sect_a.resID);// 原设施A
			vo2.setField_OLD_SECT_NO(sect_a.getFieldValue("OPT_SECT_NO"));
			// The second history row records C with A as the old section. Its conbox number is
			// looked up by the new section's BEGIN_ID, which holds the same tie-in id as C's
			// BEGIN_ID.
			vo2.setField_NEW_RES_TYPE_ID(new Integer(sectc.getFieldValue("BEGIN_TYPE_ID")));// 设施类型
			vo2.setField_NEW_CONBOX_ID(sectc.getFieldValue("BEGIN_ID"));// 接续设施id
			vo2.setField_NEW_CONBOX_NO(GetNameByID.GetName("OPT_TIE_IN","TIE_IN_NO","TIE_IN_ID",
																sect_nA.getFieldValue("BEGIN_ID")));// 接续设施no
			vos.add(vo2);
			System.out.println("vo1 is:"+vo2);
			cutDAO.InsertCuteHistory(vos);	
			Utility.log("SpecConnect:记录套接历史结束");	
			
			conDAO.cleanUp();
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e+e.getMessage());
		}
		//判断是否是虚拟割接，并将生成的新设施回退掉
		if(flag.equals("virtual")){
			// Thrown only after every write, history rows included; nothing in this method undoes
			// them, and no Output is built on this path.
			throw new AppException("success");
		}
		Utility.log("SpecConnect:输出套接结果");
		//得到一个DOM
		doc = getDOM();

		//创建根节点Output
		elementOutput =  doc.createElement("Output");
		
		Element returnElementTemp =  doc.createElement("ErrorFlag");
		elementOutput.appendChild(returnElementTemp);
		returnElementTemp.setAttribute("Value","0");
		returnElementTemp.setAttribute("Description","正确");
		Element ElementTemp =  doc.createElement("Data");
		elementOutput.appendChild(ElementTemp);
		Utility.log("elementOutput is:"+Utility.NodeToStr(elementOutput));
		setOutputContent(elementOutput);
		Utility.log("SpecConnect:套接完成");

	}
	///////光缆资源预占///////////////////////////////////////////////////////////////////////////////////////////
	private void LockRes_Opt(Element currNode) throws AppException,XMLDocException {
		// Locks each optical section named by a LOCKRES Table and records it as the detail's main,
		// non-new resource of type 701. Cutover_Opt30_Secend and Cutover_Opt30_RealCut later read
		// that row back as A.
		NodeList tables=currNode.getElementsByTagName("Table");
		ResObject reObj;	
		reObj=new ResObject();

		String staffId = currNode.getAttribute("staffId");// 操作人员id:
		if(staffId == null || staffId.equals(""))
		{
			throw new AppException("LockRes_Opt:未指明操作者");		
		}
		// handlerId feeds changeDetailState; a non-numeric staffId throws NumberFormatException
		// before the try.
		int handlerId = Integer.valueOf(staffId).intValue();
		try {

		for (int i=0;i<tables.getLength();i++)
			{
				Element currNode2 = (Element) tables.item(i);
				String action=currNode2.getAttribute("Action").toUpperCase().trim();
				if(action.equals("LOCKRES"))
					{
						// OPT_SECT_ID, TYPE_ID and DETAIL_ID come from the Table's own fields, and
						// TYPE_ID must be numeric. The detail id here is a local read from
						// DETAIL_ID, not the root's detailID attribute.
						reObj=XMLToObject(currNode2);
						ResCuteDAO cutDAO=new ResCuteDAO();
						String resId=reObj.getFieldValue("OPT_SECT_ID");
						String cutType=reObj.getFieldValue("TYPE_ID");
						String detailId=reObj.getFieldValue("DETAIL_ID");
						// The section is locked first, then recorded with TYPE_ID as its type id,
						// and then the detail is moved to state 160001.
						cutDAO.lockRes(701,resId);
						CutResDetailVO detailVO = new CutResDetailVO();
						detailVO.setDetailId(detailId);
						detailVO.setTypeId(Integer.parseInt(cutType));
						detailVO.setMainRes(true);
						detailVO.setNewRes(false);
						detailVO.setResTypeId(701);
						detailVO.setResId(resId);
						CutOverProcess process = new CutOverProcess();
						// 插入细节记录
						process.insertCutResDetail(detailVO);

						// 更新套接主记录的状态
						process.changeDetailState(detailId, 160001, handlerId);

					String posit =reObj.getFieldValue("POSIT");
					String conp=reObj.getFieldValue("CONP");
					String endp=reObj.getFieldValue("ENDP");
						
					// The POSIT, CONP and ENDP rows are written only when POSIT is non-empty; CONP
					// or ENDP without POSIT is ignored.
					if(posit!=null&&!posit.equals("")){
								InsertPreValueintoDetail(detailId,posit,conp,endp);
					}
						
					}
					else
						continue;
			   }
		   }
			 catch (Exception e) {
				// Failures become AppException carrying only the message.
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}

		Document doc = getDOM();

		//创建根节点Output
		elementOutput =  doc.createElement("Output");
		
		Element returnElementTemp =  doc.createElement("ErrorFlag");
		elementOutput.appendChild(returnElementTemp);
		returnElementTemp.setAttribute("Value","0");
		returnElementTemp.setAttribute("Description","正确");
		Element ElementTemp =  doc.createElement("Data");
		elementOutput.appendChild(ElementTemp);
		Utility.log("elementOutput is:"+Utility.NodeToStr(elementOutput));
		setOutputContent(elementOutput);			
	}
	
	//////光缆资源解锁//////////////////////////////////////////////////////////////////////
	private void FreeLockRes_Opt(Element currNode) throws AppException,XMLDocException {
		NodeList tables=currNode.getElementsByTagName("Table");
		ResObject reObj;	
		reObj=new ResObject();
		String staffId = currNode.getAttribute("staffId");// 操作人员id:
		if(staffId == null || staffId.equals(""))
		{
			throw new AppException("LockRes_Opt:未指明操作者");		
		}
		Integer.valueOf(staffId).intValue();
		try {

		for (int i=0;i<tables.getLength();i++)
			{
				Element currNode2 = (Element) tables.item(i);
				String action=currNode2.getAttribute("Action").toUpperCase().trim();
				// Frees the 701 lock of every FREELOCKRES section. No detail row or state changes,
				// and staffId is only checked and parsed.
				if(action.equals("FREELOCKRES"))
					{
						reObj=XMLToObject(currNode2);
						ResCuteDAO cutDAO=new ResCuteDAO();
						String resId=reObj.getFieldValue("OPT_SECT_ID");
						reObj.getFieldValue("TYPE_ID");
						reObj.getFieldValue("DETAIL_ID");
						cutDAO.FreeLockRes(701,resId);

					}
					else
						continue;
			   }
		   }
			 catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}

		Document doc = getDOM();

		//创建根节点Output
		elementOutput =  doc.createElement("Output");
		
		Element returnElementTemp =  doc.createElement("ErrorFlag");
		elementOutput.appendChild(returnElementTemp);
		returnElementTemp.setAttribute("Value","0");
		returnElementTemp.setAttribute("Description","正确");
		Element ElementTemp =  doc.createElement("Data");
		elementOutput.appendChild(ElementTemp);
		Utility.log("elementOutput is:"+Utility.NodeToStr(elementOutput));
		setOutputContent(elementOutput);			
							
	}
	///////电缆资源预占///////////////////////////////////////////////////////////////////////////////////////////
	private void LockRes_Cbl (Element currNode) throws AppException,XMLDocException {
		NodeList tables=currNode.getElementsByTagName("Table");
		ResObject reObj;	
		reObj=new ResObject();
		String staffId = currNode.getAttribute("staffId");// 操作人员id:
		if(staffId == null || staffId.equals(""))
		{
			throw new AppException("LockRes_Opt:未指明操作者");		
		}
		int handlerId = Integer.valueOf(staffId).intValue();
		try {

		for (int i=0;i<tables.getLength();i++)
			{
				Element currNode2 = (Element) tables.item(i);
				String action=currNode2.getAttribute("Action").toUpperCase().trim();
				if(action.equals("LOCKRES"))
					{
						reObj=XMLToObject(currNode2);
						// The cable lock goes through ConnectionDAO.lockRes, whose cleanUp runs in
						// a finally block whether or not the lock succeeds; the detail row then
						// gets type 801.
						ConnectionDAO cutDAO=new ConnectionDAO();
						String resId=reObj.getFieldValue("CBL_SECT_ID");
						String cutType=reObj.getFieldValue("TYPE_ID");
						String detailId=reObj.getFieldValue("DETAIL_ID");
						// All six fields are read before locking, and POSIT controls the extra
						// rows as in the optical handler.
						String posit_id=reObj.getFieldValue("POSIT");
						String conp =reObj.getFieldValue("CONP");
						String endp=reObj.getFieldValue("ENDP");
						try {
							cutDAO.lockRes(801,resId);
						} finally {
							cutDAO.cleanUp();
						}
						CutResDetailVO detailVO = new CutResDetailVO();
						detailVO.setDetailId(detailId);
						detailVO.setTypeId(Integer.parseInt(cutType));
						detailVO.setMainRes(true);
						detailVO.setNewRes(false);
						detailVO.setResTypeId(801);
						detailVO.setResId(resId);
						CutOverProcess process = new CutOverProcess();
						// 插入细节记录
						process.insertCutResDetail(detailVO);

						// 更新套接主记录的状态
						process.changeDetailState(detailId, 160001, handlerId);

						if(posit_id!=null&&!posit_id.equals("")){
							InsertPreValueintoDetail(detailId,posit_id,conp,endp);
						}
			}
					else
						continue;
			   }
		   }
			 catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}

		Document doc = getDOM();

		//创建根节点Output
		elementOutput =  doc.createElement("Output");
		
		Element returnElementTemp =  doc.createElement("ErrorFlag");
		elementOutput.appendChild(returnElementTemp);
		returnElementTemp.setAttribute("Value","0");
		returnElementTemp.setAttribute("Description","正确");
		Element ElementTemp =  doc.createElement("Data");
		elementOutput.appendChild(ElementTemp);
		Utility.log("elementOutput is:"+Utility.NodeToStr(elementOutput));
		setOutputContent(elementOutput);			
					
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void GetLockRes_Opt(Element currNode) throws AppException,XMLDocException {
		NodeList tables=currNode.getElementsByTagName("Table");
		String detailId="";
		try {
		for (int i=0;i<tables.getLength();i++)
			{
				Element currNode2 = (Element) tables.item(i);
				String action=currNode2.getAttribute("Action").toUpperCase().trim();
				// For each GETLOCKRES Table, every Field in the request is scanned again for
				// DetailID, with the last one winning. A complete Output is then rebuilt and
				// passed to setOutputContent, so two such Tables produce the reply twice and a
				// request with none sets no output.
				if(action.equals("GETLOCKRES"))
					{
					NodeList pairs = currNode.getElementsByTagName("Field");
					for(int j=0;j<pairs.getLength();j++){
						Element pair=(Element)pairs.item(j);
						detailId=pair.getAttribute("DetailID");
						detailId=detailId.toUpperCase().trim();	
					}
					// 根据detailId取出具体的资源
					CutOverProcess process=new CutOverProcess();
					CutResDetailVO[] details = process
							.getCutResDetailByDetailId(detailId);
					Document doc = getDOM();
					//创建根节点Output
					elementOutput =  doc.createElement("Output");
					Element returnElementTemp =  doc.createElement("ErrorFlag");
					elementOutput.appendChild(returnElementTemp);
					returnElementTemp.setAttribute("Value","0");
					returnElementTemp.setAttribute("Description","正确");					
					for (int mm = 0; mm < details.length; mm++)
					{
						CutResDetailVO detail = details[mm];	
						Element ElementTemp =  doc.createElement("Data");
						// Every detail row, whatever its resource type, is reported under the
						// attribute name OPT_SECT_ID, with its type id and IsNewRes as true or
						// false.
						ElementTemp.setAttribute("OPT_SECT_ID", detail.getResId());
						ElementTemp.setAttribute("TYPE_ID", String.valueOf(detail.getTypeId()));
						ElementTemp.setAttribute("IsNewRes", String.valueOf(detail.isNewRes()));
						elementOutput.appendChild(ElementTemp);
					}
					
					Utility.log("elementOutput is:"+Utility.NodeToStr(elementOutput));
					setOutputContent(elementOutput);
				}

		   }
		}
		catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}
					
	}
/////////////////////////////////////////////////////////	
	private void GetLockRes_Cbl(Element currNode) throws AppException,XMLDocException {
		NodeList tables=currNode.getElementsByTagName("Table");
		String detailId="";
		try {
		for (int i=0;i<tables.getLength();i++)
			{
				Element currNode2 = (Element) tables.item(i);
				String action=currNode2.getAttribute("Action").toUpperCase().trim();
				if(action.equals("GETLOCKRES"))
					{
					NodeList pairs = currNode.getElementsByTagName("Field");
					for(int j=0;j<pairs.getLength();j++){
						Element pair=(Element)pairs.item(j);
						detailId=pair.getAttribute("DetailID");
						detailId=detailId.toUpperCase().trim();	
					}
					// 根据detailId取出具体的资源
					CutOverProcess process=new CutOverProcess();
					CutResDetailVO[] details = process
							.getCutResDetailByDetailId(detailId);
					Document doc = getDOM();
					//创建根节点Output
					elementOutput =  doc.createElement("Output");
					Element returnElementTemp =  doc.createElement("ErrorFlag");
					elementOutput.appendChild(returnElementTemp);
					returnElementTemp.setAttribute("Value","0");
					returnElementTemp.setAttribute("Description","正确");					
					for (int mm = 0; mm < details.length; mm++)
					{
						CutResDetailVO detail = details[mm];	
						Element ElementTemp =  doc.createElement("Data");
						// The cable variant differs only in naming the id attribute CBL_SECT_ID.
						ElementTemp.setAttribute("CBL_SECT_ID", detail.getResId());
						ElementTemp.setAttribute("TYPE_ID", String.valueOf(detail.getTypeId()));
						ElementTemp.setAttribute("IsNewRes", String.valueOf(detail.isNewRes()));
						elementOutput.appendChild(ElementTemp);
					}
					
					Utility.log("elementOutput is:"+Utility.NodeToStr(elementOutput));
					setOutputContent(elementOutput);
				}

		   }
		}
		catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}
					
	}
	
/////////////////////////////////////////	
	private void GetReslist_Opt(Element currNode) throws AppException,
			XMLDocException {
	NodeList tables=currNode.getElementsByTagName("Table");
	String detailId="";
	try {
	for (int i=0;i<tables.getLength();i++)
		{
			Element currNode2 = (Element) tables.item(i);
			String action=currNode2.getAttribute("Action").toUpperCase().trim();
			// Same detail-id scan and per-Table rebuild as GetLockRes_Opt; each row is reported as
			// RES_ID with TYPE_ID, IsNewRes and IsMainRes.
			if(action.equalsIgnoreCase("Get_Res_List"))
				{
				NodeList pairs = currNode.getElementsByTagName("Field");
				for(int j=0;j<pairs.getLength();j++){
					Element pair=(Element)pairs.item(j);
					detailId=pair.getAttribute("DetailID");
					detailId=detailId.toUpperCase().trim();	
				}
				// 根据detailId取出具体的资源
				CutOverProcess process=new CutOverProcess();
				CutResDetailVO[] details = process
						.getCutResDetailByDetailId(detailId);
				Document doc = getDOM();
				//创建根节点Output
				elementOutput =  doc.createElement("Output");
				Element returnElementTemp =  doc.createElement("ErrorFlag");
				elementOutput.appendChild(returnElementTemp);
				returnElementTemp.setAttribute("Value","0");
				returnElementTemp.setAttribute("Description","正确");					
				for (int mm = 0; mm < details.length; mm++)
				{
					CutResDetailVO detail = details[mm];	
					Element ElementTemp =  doc.createElement("Data");
					ElementTemp.setAttribute("RES_ID", detail.getResId());
					ElementTemp.setAttribute("TYPE_ID", String.valueOf(detail.getTypeId()));
					ElementTemp.setAttribute("IsNewRes", String.valueOf(detail.isNewRes()));
					ElementTemp.setAttribute("IsMainRes", String.valueOf(detail.isMainRes()));
					
					elementOutput.appendChild(ElementTemp);
				}
				
				Utility.log("elementOutput is:"+Utility.NodeToStr(elementOutput));
				setOutputContent(elementOutput);
			}

		 }
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
			}
					
	}
//////////
	private void GetReslist_Cbl(Element currNode) throws AppException,
			XMLDocException {
	NodeList tables=currNode.getElementsByTagName("Table");
	String detailId="";
	try {
	for (int i=0;i<tables.getLength();i++)
		{
			Element currNode2 = (Element) tables.item(i);
			String action=currNode2.getAttribute("Action").toUpperCase().trim();
			if(action.equalsIgnoreCase("Get_Res_List"))
				{
				NodeList pairs = currNode.getElementsByTagName("Field");
				for(int j=0;j<pairs.getLength();j++){
					Element pair=(Element)pairs.item(j);
					detailId=pair.getAttribute("DetailID");
					detailId=detailId.toUpperCase().trim();	
				}
				// 根据detailId取出具体的资源
				CutOverProcess process=new CutOverProcess();
				CutResDetailVO[] details = process
						.getCutResDetailByDetailId(detailId);
				Document doc = getDOM();
				//创建根节点Output
				elementOutput =  doc.createElement("Output");
				Element returnElementTemp =  doc.createElement("ErrorFlag");
				elementOutput.appendChild(returnElementTemp);
				returnElementTemp.setAttribute("Value","0");
				returnElementTemp.setAttribute("Description","正确");					
				for (int mm = 0; mm < details.length; mm++)
				{
					CutResDetailVO detail = details[mm];	
					Element ElementTemp =  doc.createElement("Data");
					ElementTemp.setAttribute("RES_ID", detail.getResId());
					ElementTemp.setAttribute("TYPE_ID", String.valueOf(detail.getTypeId()));
					// The cable list leaves out IsMainRes.
					ElementTemp.setAttribute("IsNewRes", String.valueOf(detail.isNewRes()));
					elementOutput.appendChild(ElementTemp);
				}
				
				Utility.log("elementOutput is:"+Utility.NodeToStr(elementOutput));
				setOutputContent(elementOutput);
			}

		 }
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
			}
					
	}

	/**
	 * One-shot cable splice. It inserts the tie-in and C, and applies the UPDATE to A after
	 * reading A's stored row. It builds the new section field by field instead of through
	 * getSectB, then connects selected A pairs to C and the rest to the new section. On success it
	 * returns an Output; when flag is virtual it throws AppException("success").
	 */
	private void Cutover_Cbl(Element currNode) throws XMLDocException, AppException
	{
		NodeList tables=currNode.getElementsByTagName("Table");
		Document doc = getDOM();
		Element outElement = null;
		Element PairsElement = null;
		ResObject sect_a=new ResObject();
		ResObject sectb=new ResObject();
		ResObject sectc=new ResObject();
		ResObject tieIn=new ResObject();
		ReNameAllRes renameAllRes=new ReNameAllRes();
		// Holds the new-section pairs that sit opposite selected A pairs; ClearPairNo receives
		// them after connect.
		ArrayList pairs_a=new ArrayList();//与段C连接的段A PAIR所对应的新段PAIR
		try
		{
			Utility.log("SpecConnect:生成新设施开始");
			
			for (int i=0;i<tables.getLength();i++)
			{
				Element tableNode = (Element) tables.item(i);
				ResObject reObj=XMLToObject(tableNode);
				String action=tableNode.getAttribute("Action").toUpperCase().trim();
				if(action.equals("INSERT"))
				{
					if(reObj.tableName.equals("CBL_TIE_IN"))
					{
						tieIn=reObj;
						deleteResource("CBL_TIE_IN", "TIE_IN_ID", tieIn.getFieldValue("TIE_IN_ID"));
					}
					if(reObj.tableName.equals("CBL_CABLE_SECT"))
					{
						sectc=reObj;
						// As in the optical one-shot, C's BEGIN_ID comes from the tie-in read so
						// far, so the CBL_TIE_IN Table must precede the section INSERT.
						reObj.setFieldByName(tieIn.getFieldValue("TIE_IN_ID"),"BEGIN_ID");

					}
					outElement = DynamicDAO.InsertModel(objectToXML(reObj),doc);
				}
				if(action.equals("UPDATE"))
				{
					if(reObj.tableName.equals("CBL_CABLE_SECT"))
					{
						sectb=reObj;
						// Stored A is read before UpdateModel, so its length is the old one.
						sect_a=getCblSectByID(sectb.getFieldValue("CBL_SECT_ID"));
						System.out.println("sect_a is:"+Utility.NodeToStr(objectToXML(sect_a)));
					}
					outElement = DynamicDAO.UpdateModel(tableNode,doc);
				}
				if(action.equals("")){
					PairsElement=tableNode;	
					Utility.log("pairElement is:"+PairsElement);
				}
				analyseResult(outElement);
                Utility.log(action+" "+tableNode.getTagName()+" resultElement is:"+Utility.NodeToStr(outElement));
			}
		/////取得选择的段A PAIR///////////////////////////////////////////
			NodeList pairs = PairsElement.getElementsByTagName("Field");
			String[] pairs_id=new String[pairs.getLength()];
			for(int j=0;j<pairs_id.length;j++){
				pairs_id[j]=((Element)pairs.item(j)).getAttribute("Value");
			}
			ResCuteDAO cutDAO=new ResCuteDAO();	
			String tmpString="CAPACITY";
			int capacity = Integer.parseInt(sectc.getFieldValue(tmpString));
			sectc.resID=sectc.getFieldValue("CBL_SECT_ID");
			// C's pairs are created from its requested CAPACITY before the new section exists.
			cutDAO.batchADDPair("802",sectc.resID,capacity,0);

			//生成一个新的段并填其必须的字段
			ResObject sect_nA=new ResObject();
			// Built here rather than by getSectB, so the 70101 area and name fields are never set,
			// BEGINCABLENO and ENDCABLENO are not copied, and RES_TYPE_ID is fixed to 801.
			sect_nA.tableName = "CBL_CABLE_SECT";
			sect_nA.resTypeID="801";
			
			tmpString="LENGTH";
			// Length is stored A minus requested A: 10 and 3 give 7.0.
			float aLength = Float.parseFloat(sect_a.getFieldValue(tmpString));
			float bLength = Float.parseFloat(sectb.getFieldValue(tmpString));
			aLength = aLength - bLength;
			sect_nA.addField(tmpString,aLength+"",sectc.getFieldType(tmpString),
					sectc.getFieldID(tmpString));
			
			tmpString="CBL_ID";
			sect_nA.addField(tmpString,sect_a.getFieldValue(tmpString),sectc.getFieldType(tmpString),
					sectc.getFieldID(tmpString));
			tmpString="BEGIN_TYPE_ID";
			// The new section starts at the tie-in with BEGIN_TYPE_ID 808 and ends where A ended,
			// with A's capacity and region.
			sect_nA.addField(tmpString,"808",sectc.getFieldType(tmpString),
					sectc.getFieldID(tmpString));
			tmpString="BEGIN_ID";
			sect_nA.addField(tmpString,tieIn.getFieldValue("TIE_IN_ID"),sectc.getFieldType(tmpString),
					sectc.getFieldID(tmpString));
			tmpString="END_TYPE_ID";
			sect_nA.addField(tmpString,sect_a.getFieldValue(tmpString),sectc.getFieldType(tmpString),
					sectc.getFieldID(tmpString));
			tmpString="END_ID";
			sect_nA.addField(tmpString,sect_a.getFieldValue(tmpString),sectc.getFieldType(tmpString),
					sectc.getFieldID(tmpString));
			tmpString="CAPACITY";
			sect_nA.addField(tmpString,sect_a.getFieldValue(tmpString),sectc.getFieldType(tmpString),
					sectc.getFieldID(tmpString));
			
			tmpString="REGION_ID";
			sect_nA.addField(tmpString,sect_a.getFieldValue(tmpString),sectc.getFieldType(tmpString),
					sectc.getFieldID(tmpString));
			tmpString="RES_TYPE_ID";
			sect_nA.addField(tmpString,"801",sectc.getFieldType(tmpString),
					sectc.getFieldID(tmpString));

			System.out.println(Utility.NodeToStr(objectToSystemXML(sect_nA)));
			
			//插入到数据库
			String id = ResobjectDAOFactory.getDAO().processObject(
					MutableActionModel.fromXML(objectToSystemXMLStr(sect_nA))[0]);
			// processObject's result is taken as the new id; the section is re-read so later code
			// sees the stored columns, and resID is set by hand.
			sect_nA=getCblSectByID(id);
			sect_nA.resID=id;
			
			ConnectionDAO conDAO=new ConnectionDAO(cutDAO.getConn());
			// Only A's PAIR_NO values are copied to the new section, as in Cutover_Cbl30_Secend.
			ArrayList pairOfA=(ArrayList)conDAO.getPairBySect(sect_a.getFieldValue("CBL_SECT_ID"),801);
			String[] pairNos=new String[pairOfA.size()];
			OPT_PAIRVO pvo=null;
			for(int i=0;i<pairOfA.size();i++){
				pvo=(OPT_PAIRVO)pairOfA.get(i);
				pairNos[i]=String.valueOf(pvo.getField_PAIR_NO());
			}
			//按段A的PAIR编号为新段生成PAIR
			cutDAO.batchADDPairWithGivenNo("802", sect_nA.resID, pairNos);
			Utility.log("SpecConnect:生成新设施完成");
			
			Utility.log("SpecConnect:开始做连接");			
			//取出段A的END_TYPE_ID和END_ID
			sect_a.resID=sect_a.getFieldValue("CBL_SECT_ID");//段A的真实ID
			// END_TYPE_ID and END_ID were read before UpdateModel, so they describe A's original
			// end.
			String end_type_ida=sect_a.getFieldValue("END_TYPE_ID");
			String end_ida=sect_a.getFieldValue("END_ID");
			//取出数据库原有的所有纤芯连接关系
			Collection conjunctionIds=null;
			if(!"".equals(end_type_ida)&&!"".equals(end_ida)){
			    conjunctionIds=conDAO.getSectConnInfoByEQP(sect_a.resID,801,end_ida,Integer.parseInt(end_type_ida));				
			}

			Iterator it=null;
			if(conjunctionIds!=null){
				it = conjunctionIds.iterator();//原有的所有纤芯连接关系
			}
			ArrayList pairA_BySect=(ArrayList)conDAO.getPairBySect(sect_a.resID,801);//取段A的所有纤芯(物理PAIR)
			ArrayList pairB_BySect=(ArrayList)conDAO.getPairBySect(sect_nA.resID,801);
			ArrayList pairC_BySect=(ArrayList)conDAO.getPairBySect(sectc.resID,801);
			String[] pairA_ID=new String[pairA_BySect.size()];
			String[] pairB_ID=new String[pairB_BySect.size()];
			String[] pairC_ID=new String[pairC_BySect.size()];
			for(int i=0;i<pairA_BySect.size();i++){
				OPT_PAIRVO vo1=(OPT_PAIRVO)pairA_BySect.get(i);
				OPT_PAIRVO vo2=(OPT_PAIRVO)pairB_BySect.get(i);
				pairA_ID[i]=vo1.getField_PAIR_ID();
				pairB_ID[i]=vo2.getField_PAIR_ID();
			}
			for(int i=0;i<pairC_BySect.size();i++){
				OPT_PAIRVO vo3=(OPT_PAIRVO)pairC_BySect.get(i);
				pairC_ID[i]=vo3.getField_PAIR_ID();
			}
			OPT_CONJUNCTIONVO vo_ab =null;
			if(conjunctionIds!=null&&it!=null){
				while(it.hasNext()){
					OPT_CONJUNCTIONVO vo=(OPT_CONJUNCTIONVO)it.next();
					for(int i=0;i<pairA_ID.length;i++){
						if(vo.getField_RESA_ID().equals(pairA_ID[i])){
		// 先更新AB段设备端的连接关系,一整段的AB是一一对应的
							conDAO.updateConnection(pairB_ID[i],802,vo.getField_RESA_ID(),vo.getField_RESB_ID());
							break;
						}				
					}
				}
			}		
	// 更新AC的连接关系
				int a=0;
				Collection connList = new ArrayList();
				OPT_CONJUNCTIONVO vo_ac=null;
				// Selected A pairs connect to C's pairs in order, and their new-section partner
				// goes into pairs_a; other pairs connect A to the new section. Example: p1 to p4
				// with p3 selected give p1-b1, p2-b2, p3-c1 and p4-b4, with pairs_a [b3].
				for(int i=0;i<pairA_ID.length;i++){	
					boolean isPairAInstr=false;
					for(int j=0;j<pairs_id.length;j++){
						
						if(pairA_ID[i].equals(pairs_id[j])){
							isPairAInstr=true;							
							break;
						}
					}
					if(isPairAInstr==true){					    
						vo_ac=new OPT_CONJUNCTIONVO();		
						vo_ac.setField_RES_TYPEA_ID(new Integer(802));
						vo_ac.setField_RESA_ID(pairA_ID[i]);
						vo_ac.setField_RES_TYPEB_ID(new Integer(802));
						vo_ac.setField_RESB_ID(pairC_ID[a++]);
						vo_ac.setField_TIE_IN_ID(tieIn.getFieldValue("TIE_IN_ID"));
						connList.add(vo_ac);
						pairs_a.add(pairB_ID[i]);
					}
					else{
						vo_ab =new OPT_CONJUNCTIONVO();
						vo_ab.setField_RES_TYPEA_ID(new Integer(802));
						vo_ab.setField_RESA_ID(pairA_ID[i]);
						vo_ab.setField_RES_TYPEB_ID(new Integer(802));
						vo_ab.setField_RESB_ID(pairB_ID[i]);
						vo_ab.setField_TIE_IN_ID(tieIn.getFieldValue("TIE_IN_ID"));
						connList.add(vo_ab);				
					}
				}//新旧TIE_IN点的连接
			// Mode 1 without a detail id, as in the staged cable step; unlike the optical
			// one-shot, no route move follows.
			conDAO.connect(connList,1);
			
			// 连接处理完毕
			Utility.log("SpecConnect:连接完成");
			cutDAO.ClearPairNo(pairs_a);
			// The new section's cable numbers are rebuilt only after ClearPairNo has received the
			// pairs opposite the selected ones.
			cutDAO.SectCableNoReBuild(sect_nA.resID);
			
		    //更新设施命名
			Utility.log("SpecConnect:开始更新命名");			
			String[] resIDs={sect_a.resID,sect_nA.resID,sectc.resID};
			if(renameAllRes.renameObj(Integer.parseInt(sect_a.resTypeID),resIDs))
				Utility.log("SpecConnect:更新命名结束--成功");
			else
				Utility.log("SpecConnect:更新命名结束--失败");
			Utility.log(sect_a.resID+"---"+sect_nA.resID+"---"+sectc.resID);
			//记录套接历史信息
			Utility.log("SpecConnect:记录套接历史开始");	
			Collection vos = new Vector();
			String projNo="套接"+System.currentTimeMillis();
			String operator=sectc.getFieldValue("MODIFY_OP");
			// 记录套接生成B段的历史数据
			CBL_RECON_RES_HISVO vo1=new CBL_RECON_RES_HISVO();
			vo1.setField_RECON_PRJ_NO(projNo);// 套接工单号
			vo1.setField_OPERATOR(operator);// 生成人
			vo1.setField_RECON_TYPE("电缆套接");// 套接类型
			vo1.setField_NEW_SECT_ID(sect_nA.resID);// 生成的新设施
			vo1.setField_NEW_SECT_NO(sect_nA.getFieldValue("CBL_SECT_NO"));
			vo1.setField_OLD_SECT_ID(sect_a.resID);// 原设施A
			vo1.setField_OLD_SECT_NO(sect_a.getFieldValue("CBL_SECT_NO"));
			vo1.setField_NEW_RES_TYPE_ID(new Integer(sect_nA.getFieldValue("BEGIN_TYPE_ID")));// 设施类型
			vo1.setField_NEW_CONBOX_ID(sect_nA.getFieldValue("BEGIN_ID"));// 接续设施id
			vo1.setField_NEW_CONBOX_NO(GetNameByID.GetName("CBL_TIE_IN","TIE_IN_NO","TIE_IN_ID",
																sect_nA.getFieldValue("BEGIN_ID")));// 接续设施no
			vos.add(vo1);
			System.out.println("vo is:"+vo1);
			// 记录C段的历史数据
			CBL_RECON_RES_HISVO vo2=new CBL_RECON_RES_HISVO();
			vo2.setField_RECON_PRJ_NO(projNo);// 套接工单号
			vo2.setField_OPERATOR(operator);// 生成人
			vo2.setField_RECON_TYPE("电缆套接");// 套接类型
			vo2.setField_NEW_SECT_ID(sectc.resID);// 生成的新设施
			vo2.setField_NEW_SECT_NO(sectc.getFieldValue("CBL_SECT_NO"));
			vo2.setField_OLD_SECT_ID(sect_a.resID);// 原设施A
			vo2.setField_OLD_SECT_NO(sect_a.getFieldValue("CBL_SECT_NO"));
			vo2.setField_NEW_RES_TYPE_ID(new Integer(sectc.getFieldValue("BEGIN_TYPE_ID")));// 设施类型
			vo2.setField_NEW_CONBOX_ID(sectc.getFieldValue("BEGIN_ID"));// 接续设施id
			vo2.setField_NEW_CONBOX_NO(GetNameByID.GetName("CBL_TIE_IN","TIE_IN_NO","TIE_IN_ID",
																sect_nA.getFieldValue("BEGIN_ID")));// 接续设施no
			vos.add(vo2);
			System.out.println("vo1 is:"+vo2);
			cutDAO.InsertCuteHistory(vos);	
			Utility.log("SpecConnect:记录套接历史结束");	
			// cleanUp is reached only when every step above succeeded.
			conDAO.cleanUp();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e+e.getMessage());		
		}
		//判断是否是虚拟割接，并将生成的新设施回退掉
		if(flag.equals("virtual")){
			// The virtual case is logged and then reported as AppException("success") after all
			// writes, with no Output set.
			Utility.log("虚拟割接完成,正常回滚");
			throw new AppException("success");
		}
		Utility.log("SpecConnect:输出套接结果");
		//得到一个DOM
		doc = getDOM();

		//创建根节点Output
		elementOutput =  doc.createElement("Output");
		
		Element returnElementTemp =  doc.createElement("ErrorFlag");
		elementOutput.appendChild(returnElementTemp);
		returnElementTemp.setAttribute("Value","0");
		returnElementTemp.setAttribute("Description","正确");
		Element ElementTemp =  doc.createElement("Data");
		elementOutput.appendChild(ElementTemp);
		Utility.log("elementOutput is:"+Utility.NodeToStr(elementOutput));
		setOutputContent(elementOutput);
		Utility.log("SpecConnect:套接完成");

	}

	/**
	 * 插入一条割接细节记录到中间表RECON_RES_DETAIL
	 * 
	 * @param ProjId
	 * @param res_Type_Id
	 * @param resId
	 * @param resTypeId
	 * @param isNewRes
	 * @param isMainRes
	 * @throws AppException
	 */
	public void insertCutResDetail(String ProjId,
								   String res_Type_Id,
								   String resId,
								   String resTypeId,
								   boolean isNewRes,
								   boolean isMainRes) throws AppException
	{
		// Both type strings are parsed with Integer.parseInt, and every caller in this class
		// passes the same value for both. A non-numeric value or a failing insert is rethrown as
		// AppException with the exception text followed by its message.
		try
		{      
			CutResDetailVO detailVO = new CutResDetailVO();
			detailVO.setDetailId(ProjId);
			detailVO.setTypeId(Integer.parseInt(res_Type_Id));
			detailVO.setMainRes(isMainRes);
			detailVO.setNewRes(isNewRes);
			detailVO.setResTypeId(Integer.parseInt(resTypeId));
			detailVO.setResId(resId);
			// A new CutOverProcess is created for every row.
			CutOverProcess process = new CutOverProcess();
			// 插入细节记录
			process.insertCutResDetail(detailVO);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new AppException(e+e.getMessage());		
		}
	}
	
	/**
	 * 实停光缆
	 * 
	 * @param handlerId
	 * @param detailId
	 * @throws XMLDocException
	 * @throws AppException
	 */
	public void Cutover_Opt30_RealCut(int handlerId,String detailId)
			throws XMLDocException, AppException {
		// Staged optical second step driven by arguments instead of XML. It reads the same detail
		// rows as Cutover_Opt30_Secend, but creates B's pairs by count, connects reserved pairs
		// through both halves of C, sets state 160004 and builds no Output.
		ResObject sect_a=new ResObject();//段A
		ResObject sectb=new ResObject();//段B
		ResObject sectc=new ResObject();//段C
		ArrayList pairsOpt=new ArrayList();//预占的段A纤芯
		ArrayList pairs_a=new ArrayList();
		ArrayList pairs_b=new ArrayList();

		ResCuteDAO cutDAO=new ResCuteDAO();	
		String tieIn_id="";			
		ReNameAllRes renameAllRes=new ReNameAllRes();
		try
		{
			// 根据detailId取出该细节资源
			CutOverProcess process=new CutOverProcess();
			CutResDetailVO[] details = process
					.getCutResDetailByDetailId(detailId);
			//////////////////开始割接处理///////////////////////////////
			for (int mm = 0; mm < details.length; mm++)
			{
				CutResDetailVO detail = details[mm];	
				int resTypeId = detail.getResTypeId();
				detail.isNewRes();
				String resId = detail.getResId();
				
				// Same dispatch as Cutover_Opt30_Secend without AddProjIDIntoRes: A's lock is
				// freed, B, C and the tie-in return to delete_state 0, and the 7001 copy is only
				// read.
				switch(resTypeId){
				case CONST_OBJECT_OPT_OPTICAL_SECT:
				sect_a=getOptSectByID(resId);
				sect_a.resID=resId;
				cutDAO.FreeLockRes(701,resId);
				break;
				case 702:
				pairsOpt.add(resId);
				break;
				case CONST_OBJECT_OPT_TIE_IN:
				tieIn_id=resId;
				updateDeleteState(705,resId, "0");
				break;
				case 7001:
				getOptSectByID(resId);
				break;
				case 7002:
				sectb=getOptSectByID(resId);
				sectb.resID=resId;
				updateDeleteState(701,resId, "0");
				break;
				case 7003:
				sectc=getOptSectByID(resId);
				sectc.resID=resId;
				updateDeleteState(701,resId, "0");
				break;
				default:
					break;
				}

			}	
		//////////////////////修改A段长度//////////////////////////////							
			String tmpString="LENGTH";//段A长度减去段B长度
			// Same length rule: stored A 10 and B 7.0 leave A at 3.0 after updateSect.
			float aLength = Float.parseFloat(sect_a.getFieldValue(tmpString));
			float bLength = Float.parseFloat(sectb.getFieldValue(tmpString));
			aLength = aLength - bLength;

// 更新数据库A的长度等信息和与TIE_IN点之间的连接关系 :
			String aLength_Str=String.valueOf(aLength);
			updateSect(sect_a.resID,aLength_Str,tieIn_id);			    
		
         ///为段C、段B增加PAIR资源/////////////////////////////////////////// 
				
			tmpString="CAPACITY";
			int capacity_c = Integer.parseInt(sectc.getFieldValue(tmpString));
			cutDAO.batchADDPair("702",sectc.resID,capacity_c,0);
			
			tmpString="CAPACITY";
			// B's pairs are created by count from A's CAPACITY rather than copied from A's
			// numbering; C's pairs, sized by C's CAPACITY, are created first.
			int capacity_b = Integer.parseInt(sect_a.getFieldValue(tmpString));
			cutDAO.batchADDPair("702",sectb.resID,capacity_b,0);
			
			Utility.log("SpecConnect:开始做连接");
			ConnectionDAO conDAO=new ConnectionDAO(cutDAO.getConn());
			sect_a.resID=sect_a.getFieldValue("OPT_SECT_ID");//段A的真实ID
			String end_type_ida=sect_a.getFieldValue("END_TYPE_ID");//取出段A的END_TYPE_ID和END_ID
			String end_ida=sect_a.getFieldValue("END_ID");
		//取出数据库原有的所有纤芯连接关系
			Collection conjunctionIds=null;
			if(!"".equals(end_type_ida)&&!"".equals(end_ida)){
				conjunctionIds=conDAO.getSectConnInfoByEQP(sect_a.resID,701,end_ida,Integer.parseInt(end_type_ida));
			}
			Iterator it=null;
			if(conjunctionIds!=null){
				it = conjunctionIds.iterator();//原有的所有纤芯连接关系
			}
			// Pairs are matched by position, so B, sized by A's CAPACITY, needs at least as many
			// pairs as A actually has.
			ArrayList pairA_BySect=(ArrayList)conDAO.getPairBySect(sect_a.resID,701);//取段A的所有纤芯(实体PAIR)
			ArrayList pairB_BySect=(ArrayList)conDAO.getPairBySect(sectb.resID,701);
			ArrayList pairC_BySect=(ArrayList)conDAO.getPairBySect(sectc.resID,701);
			String[] pairA_ID=new String[pairA_BySect.size()];
			String[] pairB_ID=new String[pairB_BySect.size()];
			String[] pairC_ID=new String[pairC_BySect.size()];
			for(int i=0;i<pairA_BySect.size();i++){
				OPT_PAIRVO vo1=(OPT_PAIRVO)pairA_BySect.get(i);
				OPT_PAIRVO vo2=(OPT_PAIRVO)pairB_BySect.get(i);
				pairA_ID[i]=vo1.getField_PAIR_ID();
				pairB_ID[i]=vo2.getField_PAIR_ID();
			}
			for(int i=0;i<pairC_BySect.size();i++){
				OPT_PAIRVO vo3=(OPT_PAIRVO)pairC_BySect.get(i);
				
				pairC_ID[i]=vo3.getField_PAIR_ID();
			}			
			
			OPT_CONJUNCTIONVO vo_ab =null;
			OPT_CONJUNCTIONVO vo_ac=null;
			if(it!=null){
				while(it.hasNext()){
					OPT_CONJUNCTIONVO vo=(OPT_CONJUNCTIONVO)it.next();
					for(int i=0;i<pairA_ID.length;i++){
						if(vo.getField_RESA_ID().equals(pairA_ID[i])){
// 先更新AB段设备端的连接关系,一整段的AB是一一对应的
							conDAO.updateConnection(pairB_ID[i],702,vo.getField_RESA_ID(),vo.getField_RESB_ID());
							break;
						}					
					}
				}
			}
	////////////////////////按一半一半的比例更新AC的连接关系//////////////////////////////
			
			int a=0,k=capacity_c/2;
			Collection connList = new ArrayList();
			
			// k starts at half of C's capacity, rounded down. Reserved A pairs connect to C from
			// the front through a, and C from k onward connects to the B pair at the same
			// position. Example: capacity 4 with p2 and p4 reserved gives p1-b1, p2-c1, c3-b2,
			// p3-b3, p4-c2 and c4-b4. With capacity 5, k starts at 2, so C's third pair is the
			// first one used for B.
			for(int i=0;i<pairA_ID.length;i++){	
				boolean isPairAInstr=false;
				for(int j=0;j<pairsOpt.size();j++){
					if(pairA_ID[i].equals(pairsOpt.get(j))){
						isPairAInstr=true;							
						break;
					}
				}
				if(isPairAInstr==true){					    
					vo_ac=new OPT_CONJUNCTIONVO();		
					vo_ac.setField_RES_TYPEA_ID(new Integer(702));
					vo_ac.setField_RESA_ID(pairA_ID[i]);
					vo_ac.setField_RES_TYPEB_ID(new Integer(702));
					vo_ac.setField_RESB_ID(pairC_ID[a++]);
					vo_ac.setField_TIE_IN_ID(tieIn_id);
					connList.add(vo_ac);
					
					vo_ab=new OPT_CONJUNCTIONVO();
					//段C后一半纤芯连接到段B
					vo_ab.setField_RES_TYPEA_ID(new Integer(702));
					vo_ab.setField_RESA_ID(pairC_ID[k++]);
					vo_ab.setField_RES_TYPEB_ID(new Integer(702));
					vo_ab.setField_RESB_ID(pairB_ID[i]);
					vo_ab.setField_TIE_IN_ID(tieIn_id);
					connList.add(vo_ab);					
				}
				else{
					vo_ab =new OPT_CONJUNCTIONVO();
					vo_ab.setField_RES_TYPEA_ID(new Integer(702));
					vo_ab.setField_RESA_ID(pairA_ID[i]);
					pairs_a.add(pairA_ID[i]);
					vo_ab.setField_RES_TYPEB_ID(new Integer(702));
					vo_ab.setField_RESB_ID(pairB_ID[i]);
					pairs_b.add(pairB_ID[i]);
					vo_ab.setField_TIE_IN_ID(tieIn_id);
					connList.add(vo_ab);				
				}
			}//新旧TIE_IN点的连接
			
			// Mode 2 without the detail id, as in the one-shot optical splice.
			conDAO.connect(connList,2);
		
		// 连接处理完毕
		Utility.log("SpecConnect:连接完成");
		
		Utility.log("SpecConnect:开始修改光路路由");			
		PairRoutDao pairRoutDao=new PairRoutDao();
		// Routes move from A to B as in Cutover_Opt30_Secend, and a false result throws with the
		// DAO's error text.
		boolean  b_success=pairRoutDao.RonnectPairRouter(1008,sect_a.resID,sectb.resID);
		if(!b_success)
			throw new AppException("修改光路路由错误:"+pairRoutDao.getSErroInfo());
		Utility.log("SpecConnect:修改光路路由完成");
		
		//将连接到段B的段A纤芯的逻辑PAIR路由更新为指向段B的纤芯
		new ResCuteDAO().UpdateOptLogicPairRoute(pairs_a,pairs_b);

	    //更新设施命名
		Utility.log("SpecConnect:开始更新命名");			
		String[] resIDs={sect_a.resID,sectb.resID,sectc.resID};
		if(renameAllRes.renameObj(Integer.parseInt(sect_a.resTypeID),resIDs))
			Utility.log("SpecConnect:更新命名结束--成功");
		else
			Utility.log("SpecConnect:更新命名结束--失败");
		// The detail moves to 160004 using the handlerId argument, after renaming and before the
		// history row.
		process.changeDetailState(detailId, 160004, handlerId);
		Utility.log(sect_a.resID+"---"+sectb.resID+"---"+sectc.resID);
		
		//记录套接历史信息
		Utility.log("SpecConnect:记录套接历史开始");	
		Collection vos = new Vector();
		String projNo="套接"+System.currentTimeMillis();
		String operator=sectc.getFieldValue("MODIFY_OP");
		// 记录套接生成B段的历史数据
		CBL_RECON_RES_HISVO vo1=new CBL_RECON_RES_HISVO();
		vo1.setField_RECON_PRJ_NO(projNo);// 套接工单号
		vo1.setField_OPERATOR(operator);// 生成人
		vo1.setField_RECON_TYPE("光缆套接");// 套接类型
		vo1.setField_NEW_SECT_ID(sectb.resID);// 生成的新设施
		vo1.setField_NEW_SECT_NO(sectb.getFieldValue("OPT_SECT_NO"));
		vo1.setField_OLD_SECT_ID(sect_a.resID);// 原设施A
		vo1.setField_OLD_SECT_NO(sect_a.getFieldValue("OPT_SECT_NO"));
		vo1.setField_NEW_RES_TYPE_ID(new Integer(sectb.getFieldValue("BEGIN_TYPE_ID")));// 设施类型
		vo1.setField_NEW_CONBOX_ID(sectb.getFieldValue("BEGIN_ID"));// 接续设施id
		vo1.setField_NEW_CONBOX_NO(GetNameByID.GetName("OPT_TIE_IN","TIE_IN_NO","TIE_IN_ID",
															sectb.getFieldValue("BEGIN_ID")));// 接续设施no
		vos.add(vo1);
		System.out.println("vo1 is:"+vo1);
		cutDAO.InsertCuteHistory(vos);	
		Utility.log("SpecConnect:记录套接历史结束");	
			
		// cleanUp is reached only when no step above failed.
		conDAO.cleanUp();
		
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e+e.getMessage());
		}
		// Logged only after a successful run, since the catch rethrows.
		Utility.log("SpecConnect:套接完成");
	}
	
	/**
	 * 测试入口
	 */

	public static void main(String args[]) {		
		String inputXML2="<?xml version=\"1.0\" encoding=\"GB2312\"?><Data><Table Name=\"OPT_OPTICAL_SECT\" Action=\"UPDATE\"><Fields><Field Name=\"LENGTH\" Value=\"10\" Type=\"\" /><Field Name=\"END_TYPE_ID\" Value=\"705\" Type=\"\" /><Field Name=\"END_ID\" Value=\"000107050000000000014856\" Type=\"java.lang.String\" /><Field Name=\"OPT_SECT_ID\" Value=\"000107010000000000000053\" Type=\"java.lang.String\" Condition=\"=\" Join =\"and\" /></Fields></Table><Table Name=\"OPT_TIE_IN\" Action=\"INSERT\" ID=\"705\"><Fields><Field Name=\"TIE_IN_ID\" Value=\"000107050000000000014856\" Type=\"java.lang.String\" id=\"1359\" /><Field Name=\"TIE_IN_NO\" Value=\"dsad\" Type=\"java.lang.String\" id=\"1883\" /><Field Name=\"REGION_ID\" Value=\"000102000000000000002817\" Type=\"java.lang.String\" id=\"2005\" /><Field Name=\"OPT_ID\" Value=\"000107000000000000000051\" Type=\"java.lang.String\" id=\"122830\" /><Field Name=\"OPT_SECT_ID\" Value=\"000107010000000000000053\" Type=\"java.lang.String\" id=\"2006\" /><Field Name=\"MNT_STATE_ID\" Value=\"160004\" Type=\"1\" id=\"2689\" /><Field Name=\"OPR_STATE_ID\" Value=\"170001\" Type=\"1\" id=\"2690\" /><Field Name=\"MODIFY_OP\" Value=\"0\" Type=\"1\" id=\"123397\" /><Field Name=\"MODIRY_DATE\" Value=\"SYSDATE\" Type=\"1\" id=\"123398\" /></Fields></Table><Table Name=\"OPT_OPTICAL_SECT\" Action=\"INSERT\" ID=\"701\"><Fields><Field Name=\"OPT_SECT_ID\" Value=\"000107010000000000038515\" Type=\"java.lang.String\" id=\"1355\" /><Field Name=\"RES_TYPE_ID\" Value=\"701\" Type=\"1\" id=\"121454\" /><Field Name=\"OPT_SECT_NO\" Value=\"asafsdf\" Type=\"java.lang.String\" id=\"1744\" /><Field Name=\"ALIAS\" Value=\"ddd\" Type=\"java.lang.String\" id=\"2561\" /><Field Name=\"OPT_ID\" Value=\"000107000000000000000051\" Type=\"java.lang.String\" id=\"2563\" /><Field Name=\"REGION_ID\" Value=\"000102000000000000002817\" Type=\"java.lang.String\" id=\"2560\" /><Field Name=\"BEGIN_TYPE_ID\" Value=\"705\" Type=\"1\" id=\"2061\" /><Field Name=\"BEGIN_ID\" Value=\"000107050000000000014856\" Type=\"java.lang.String\" id=\"2063\" /><Field Name=\"END_TYPE_ID\" Value=\"704\" Type=\"1\" id=\"2064\" /><Field Name=\"END_ID\" Value=\"000107040000000000000005\" Type=\"java.lang.String\" id=\"2065\" /><Field Name=\"CAPACITY\" Value=\"4\" Type=\"1\" id=\"2573\" /><Field Name=\"LENGTH\" Value=\"12\" Type=\"2\" id=\"2572\" /><Field Name=\"PAIR_TYPE_ID\" Value=\"7010404\" Type=\"1\" id=\"2565\" /><Field Name=\"ST_TYPE_ID\" Value=\"7010301\" Type=\"1\" id=\"2564\" /><Field Name=\"PAIR_MODE\" Value=\"7010501\" Type=\"1\" id=\"2566\" /><Field Name=\"MNT_STATE_ID\" Value=\"160004\" Type=\"1\" id=\"8113\" /><Field Name=\"PAIR_USED_PERCENT\" Value=\"0\" Type=\"2\" id=\"123666\" /><Field Name=\"PAIR_USED\" Value=\"0\" Type=\"1\" id=\"123667\" /><Field Name=\"PAIR_EMPTY_PERCENT\" Value=\"1\" Type=\"2\" id=\"123668\" /><Field Name=\"PAIR_EMPTY\" Value=\"0\" Type=\"1\" id=\"123669\" /><Field Name=\"MODIFY_OP\" Value=\"0\" Type=\"1\" id=\"123391\" /><Field Name=\"MODIRY_DATE\" Value=\"SYSDATE\" Type=\"5\" id=\"123392\" /></Fields></Table><Table Name=\"OPT_PAIR\" Action=\"\"><Fields><Field Name=\"PAIR_ID\" Value=\"000102010000000000000292\" Type=\"java.lang.String\" /><Field Name=\"PAIR_ID\" Value=\"000102010000000000000298\" Type=\"java.lang.String\" /></Fields></Table></Data>";
		// Only inputXML3 reaches processBuiz. Its root flag realGetCutResCbl sends it straight to
		// Cutover_Cbl30_first, with detailID and staffId taken from the root.
		String inputXML3="<?xml version=\"1.0\" encoding=\"GB2312\"?><Data flag=\"realGetCutResCbl\" detailID=\"000100700000000000000445\" staffId=\"11\"><Table Name=\"CBL_CABLE_SECT\" Action=\"UPDATE\"><Fields><Field Name=\"LENGTH\" Value=\"0\" Type=\"\" /><Field Name=\"END_TYPE_ID\" Value=\"808\" Type=\"\" /><Field Name=\"END_ID\" Value=\"000108080000000003969843\" Type=\"java.lang.String\" /><Field Name=\"CBL_SECT_ID\" Value=\"\" Type=\"java.lang.String\" Condition=\"=\" Join =\"and\" /></Fields></Table><Table Name=\"CBL_TIE_IN\" Action=\"INSERT\" ID=\"808\"><Fields><Field Name=\"TIE_IN_ID\" Value=\"000108080000000003969843\" Type=\"java.lang.String\" id=\"1377\" /><Field Name=\"TIE_IN_NO\" Value=\"q8\" Type=\"java.lang.String\" id=\"2016\" /><Field Name=\"TIE_IN_NAME\" Value=\"q8\" Type=\"java.lang.String\" id=\"2017\" /><Field Name=\"REGION_ID\" Value=\"000102000000000031333411\" Type=\"java.lang.String\" id=\"2020\" /><Field Name=\"CABLE_ID\" Value=\"000108007750000000723118\" Type=\"java.lang.String\" id=\"2021\" /><Field Name=\"CABLE_SECT_ID\" Value=\"000108017750000010148625\" Type=\"java.lang.String\" id=\"2022\" /><Field Name=\"THIMBLE_TYPE\" Value=\"0\" Type=\"java.lang.String\" id=\"3070\" /><Field Name=\"MNT_STATE_ID\" Value=\"160004\" Type=\"1\" id=\"3074\" /><Field Name=\"OPR_STATE_ID\" Value=\"170001\" Type=\"1\" id=\"3075\" /><Field Name=\"DUTY_MAN\" Value=\"0\" Type=\"java.lang.String\" id=\"3076\" /><Field Name=\"MNT_MODE\" Value=\"0\" Type=\"java.lang.String\" id=\"3077\" /><Field Name=\"MODIFY_OP\" Value=\"0\" Type=\"1\" id=\"123407\" /><Field Name=\"MODIRY_DATE\" Value=\"SYSDATE\" Type=\"1\" id=\"123408\" /></Fields></Table><Table Name=\"CBL_PAIR\" Action=\"\"><Fields><Field Name=\"PAIR_ID\" Value=\"000108027750000286654928\" Type=\"java.lang.String\" /></Fields></Table></Data>";
		try
		{
			SpecConnect optCutover=new SpecConnect();
			// init receives a DOMDataBusImpl over the sample text and two nulls; processBuiz then
			// reads its input through getInputContent.
			optCutover.init(new DOMDataBusImpl(inputXML3),null,null);
			optCutover.processBuiz();	
		} 
		catch (Exception ex)
		{
			// Any exception, including the AppException from a failed step, is printed, and main
			// then returns normally.
			ex.printStackTrace();
		}
	}

}
