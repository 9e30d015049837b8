/*
 * Builds broadband user records from stored service requests and sends them as files over FTP,
 * then answers with a small result XML. A request XML names an interface code and an item holding
 * req_no, case_type_id and action_type. The code-only entry point looks up the interface settings
 * and passes them to the entry point that takes a model. That method picks install (0), removal
 * (1) or modify (2) assembly, which reads request tables, customer data fetched through another
 * interface and mapping rows from pub_interface_base_info, fills a user model and renders it as
 * XML text. Each database helper opens its own connection and releases it in finally, so no
 * connection is shared between calls.
 */
package com.talletia.resmaster.connector.callftp.dao;

import com.talletia.resmaster.connector.callftp.MakeResult_HZ;
import com.talletia.resmaster.connector.dominate.dao.DominateDAOOracle;
import com.talletia.resmaster.connector.model.BB_AddUserModel;
import com.talletia.resmaster.connector.model.BB_DelUserModel;
import com.talletia.resmaster.connector.model.BB_ModifyUserModel;
import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.connector.util.EncodePassword;
import com.talletia.resmaster.connector.util.InterfaceInfo;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CallFTPDAOOracle extends AbstractDAOImpl implements CallFTPDAO{

	/**
	 * Shared encoder; assembleRecordData runs install passwords through it before they go into the
	 * record.
	 */
	private EncodePassword encode = new EncodePassword();
	private ResobjectDAO resobjectDAO;
	private PropertyDAO propertyDAO;
	/**
	 * JNDI name used when no name is given; the interface info, result sender, customer-data DAO
	 * and resource DAO built here all receive this same name.
	 */
	private String dsName = "java:comp/env/jdbc/ResTxDataSource";
	public CallFTPDAOOracle(){};
	/**
	 * Keeps the name in the superclass, which serves getConnection, and in dsName for the helper
	 * objects built later.
	 */
	public CallFTPDAOOracle(String dataSourceName){
		super(dataSourceName);
		this.dsName = dataSourceName;
	}
	
	/**
	* 通过申请单的编号与业务类型调用FTP。
	* 
	* 
	* @exception DBFinderException 其他错误情况。
	* 
	* @return String -- 返回处理结果;
	*/
	public String CallFTP(String requestData) throws DBUpdateException , DBFinderException{
		
		String
		str_interfaceCode = new String();
		
		// Only the code attribute of the first interfacecode element is read here, and the
		// delegate parses the full request again. A missing element raises a NullPointerException,
		// which surfaces as DBFinderException with the request text appended.
		try{
			Document reqDoc = XMLDocUtils.fromXML(requestData,false);
			Element interfacecodeNode = (Element)reqDoc.getDocumentElement().getElementsByTagName("interfacecode").item(0);
			str_interfaceCode  = interfacecodeNode.getAttribute("code");
			
		}catch(Exception e){
			throw new DBFinderException("传入的XML文档有错误或参数结构错 " + requestData + "\n" + e.getMessage());
		}		
		// The interface code selects the stored InterfaceModel whose database type, path and FTP
		// settings drive the upload below.
		InterfaceInfo intfInfo = new InterfaceInfo(this.dsName);
		InterfaceModel model = intfInfo.getInterfaceInfo(str_interfaceCode);
		
		return CallFTP(model,requestData);
	}
	
	
	/**
	* 通过申请单的编号与业务类型调用FTP。
	* 
	* 
	* @exception DBFinderException 其他错误情况。
	* 
	* @return String -- 返回处理结果;
	*/
	public String CallFTP(InterfaceModel model,String requestData) throws DBUpdateException , DBFinderException{
		
		
		String
		str_req_no = new String(),
		str_case_type_id = new String(),
		str_action_type = new String(),
		update_type = new String();
		
		HashMap
		itemValue = new HashMap();
		StringBuffer
		apacheFiles = new StringBuffer();
		
		Element 
		attributeNode = null;	
		
		// Every parse or navigation failure in this block, such as a missing interfacecode or item
		// element, is rewrapped as DBFinderException carrying the whole request text.
		try{
			Document reqDoc = XMLDocUtils.fromXML(requestData,false);
			Element interfacecodeNode = (Element)reqDoc.getDocumentElement().getElementsByTagName("interfacecode").item(0);
			update_type = interfacecodeNode.getAttribute("update");
			// getAttribute gives an empty string for an absent update attribute, so the mode falls
			// back to 00; only mode 01 goes on to read an attribute element.
			if((update_type==null) || (update_type.equals(""))){
				update_type = "00";
			}	
			
			Element itemNode = (Element)interfacecodeNode.getElementsByTagName("item").item(0);
			NodeList childList = itemNode.getChildNodes();
			// Only element children of the first item are collected, keyed by upper-cased tag name
			// with their value attribute, so <req_no value="R1"/> becomes REQ_NO -> R1; XML
			// comments are skipped and a repeated tag keeps its last value.
			for(int i=0;i<childList.getLength();i++){
				if(childList.item(i).getNodeType() == Node.ELEMENT_NODE){
					itemValue.put(childList.item(i).getNodeName().toUpperCase(),((Element)childList.item(i)).getAttribute("value"));	
				}	
			}
			if(update_type.equals("01")){
				attributeNode = (Element)itemNode.getElementsByTagName("attribute").item(0);
			}	
				
		}catch(Exception e){
			throw new DBFinderException("传入的XML文档有错误或参数结构错 " + requestData + "\n" + e.getMessage());
		}
		
		// A tag missing from the item leaves its variable null.
		str_req_no = (String)itemValue.get("REQ_NO");
		str_case_type_id = (String)itemValue.get("CASE_TYPE_ID");
		str_action_type = (String)itemValue.get("ACTION_TYPE");
		
		try{
			// A null or non-numeric action_type makes parseInt throw. That error, the mode
			// mismatch below and any assembly error are all rewrapped as DBFinderException with a
			// prefix. Any other number falls to default, leaving the record text empty, so an
			// empty file is still made and sent.
			switch(Integer.parseInt(str_action_type)){
			case 0:
				apacheFiles.append(assembleRecordData(str_req_no,str_case_type_id));
				break;
			case 1:
				apacheFiles.append(disassembleRecordData(str_req_no,str_case_type_id));
				break;
			case 2:
				// Modify needs both update="01" and an attribute element inside the item; either
				// one alone is rejected.
				if((update_type.equals("01"))&&(attributeNode!=null)) {
					apacheFiles.append(modifyRecorData(str_req_no,str_case_type_id,attributeNode));
				}else{
					throw new DBFinderException("传入的参数模式不匹配！（update＝01 or no attribute）");
				}	
				break;	
			default:
				break;			
			}
		}catch(Exception e){
			throw new DBFinderException("收集信息时出错! \n" + e.getMessage());
		}
		
		
		
		// Anything thrown from here on, including the DBUpdateException at 190, is caught at 195
		// and rethrown as a DBUpdateException with its message. So past this point the caller gets
		// either the result XML or an exception.
		try{
			// The interface's database type chooses how ProcessFile writes the file.
			int databaseType = model.getDatabaseType();
			ProcessFile processFile = new ProcessFile(databaseType);
			// The file is typed by the numeric case type, e.g. case_type_id 30803 gives resType
			// 30803; a non-numeric value throws here and is reported as DBUpdateException.
			int resType = Integer.parseInt((String)itemValue.get("CASE_TYPE_ID"));

			// The interface's database-name setting serves as the local directory for the
			// generated file.
			String localpath = model.getDatabaseName();
			Debug.println(model.getInterfaceCode() + "-----localpath---"+localpath);
			String fileName = processFile.makeFile(resType,localpath,apacheFiles.toString());
			int ret = processFile.sendFile(model,fileName);
			String result = new String();
			// A sendFile return of 0 is the only success; the same code is echoed to the caller as
			// succ_flag.
			if(ret == 0){
				result = fileName +"--文件上传完成!";
			}else{
				result = fileName +"--文件上传失败!";
			}
			//通知话ms
			MakeResult_HZ makeResult = new MakeResult_HZ(this.dsName);
			// The result sender gets the same record text whatever the upload returned, so this
			// step runs after a failed upload too.
			String tempFileName = makeResult.makeTempResultFile(apacheFiles.toString());
			makeResult.sendFiletoFTP(tempFileName);

		
			String xmlBuffer = new String();
			try{
				
				String interfaceCode = model.getInterfaceCode();
				// Reply shape: interface > interfacecode(code) > upload > result carrying
				// succ_flag and the message text as value.
				Document doc = XMLDocUtils.createDocument();
				Element e_interface = doc.createElement("interface");
				doc.appendChild(e_interface);
				Element e_interfacecode = doc.createElement("interfacecode");
				e_interfacecode.setAttribute("code",interfaceCode);
  			e_interface.appendChild(e_interfacecode);
  			Element e_upload = doc.createElement("upload");
  			e_interfacecode.appendChild(e_upload);
  			Element e_result = doc.createElement("result");
  			e_result.setAttribute("succ_flag",Integer.toString(ret));
  			e_result.setAttribute("value",result);
  			e_upload.appendChild(e_result);
  			xmlBuffer = XMLDocUtils.toXML(doc,null,null);
			}catch(Exception e){
				throw new DBUpdateException(e.getMessage());
			}
			
			Debug.println(xmlBuffer);
			return xmlBuffer;
		}catch(Exception e){
			throw new DBUpdateException(e.getMessage());
		}

		
	}	
	
	
	
	/**
	*功能描述：组装装机记录数据
	*
	*
	*@return          String  。
	*@exception     DBFinderException  其他错误情况。
	*
	*/
	private String assembleRecordData(String req_no,String case_type_id) throws DBFinderException{
		try{
			// Order matters: the request row supplies req_id for the 97 query, which in turn
			// supplies cust_id and BUSINESS_97NO for the customer lookup.
			HashMap reqDatas = readDataFromReq(req_no,case_type_id);
			
			String req_id = (String)reqDatas.get("req_id");
			// The 97 row is merged into the request row; their keys do not overlap, so putAll adds
			// BUSINESS_97NO, cust_id, gh and sl_time.
			reqDatas.putAll(readReqPri97Value(req_id,case_type_id));
			
			String cust_id = (String)reqDatas.get("cust_id");
			String no = (String)reqDatas.get("BUSINESS_97NO");
			// Customer fields come back keyed by upper-cased tag name, which is why the lookups
			// below use USER_NAME, CERTIFICATE_TYPE and so on.
			HashMap custDatas = readCustInfoFromInterface(req_no,no,cust_id);
			
			String sl_time = null;
			HashMap baseDatas = readDefaultDatas("WFL_BASE_DEFAULT");
			HashMap reqadslDatas;
			// Case type 30601 reads the LAN table, whose map holds only lan_num; the gydh,
			// user_account, user_password and zjdz lookups below then get null, giving an empty
			// gydh and password and a null account and address.
			if(case_type_id.equals("30601")){
				reqadslDatas = readReqLANValue(req_id,case_type_id);
			}else{
				reqadslDatas = readReqADSLValue(req_id,case_type_id);
			}
			
			BB_AddUserModel AddUserModel = new BB_AddUserModel();
			// Defaults go in first so that every field set afterwards overrides them.
			AddUserModel.setDefaultValue(baseDatas);
			// The operation code is the desc_97 of the WFL_BASE_OPERATE_TYPE row with desc_id 1.
			AddUserModel.method = readMethodCode("1","WFL_BASE_OPERATE_TYPE");
			
			AddUserModel.resno97 = no;
			
			String msg = new String();
			int enumValue;
			// 用户基本信息-------------------------------------------------------------------
			AddUserModel.setValueByReq();
			// Each coded customer value is mapped to a standard id for its keyword; -1 means no
			// mapping row, and the field then keeps what the model already held.
			enumValue = convertCodeToStandard((String)custDatas.get("USER_TYPE"),"WFL_BASE_USER_TYPE");
			if(enumValue != -1) AddUserModel.user_type = Integer.toString(enumValue);
        		AddUserModel.user_name = (String)custDatas.get("USER_NAME");
			enumValue = convertCodeToStandard((String)custDatas.get("CERTIFICATE_TYPE"),"WFL_BASE_CERTTYPE");
			if(enumValue != -1) AddUserModel.cert_type = Integer.toString(enumValue);
				AddUserModel.cert_no = (String)custDatas.get("CERTIFICATE_NO");
				AddUserModel.address = (String)custDatas.get("ADDRESS");
				AddUserModel.phone = (String)custDatas.get("PHONENUMBER");
				AddUserModel.postalcode = (String)custDatas.get("POSTALCODE");
				AddUserModel.email = (String)custDatas.get("E_MAIL");		
			// 缴费信息-----------------------------------------------------------------------
			enumValue = convertCodeToStandard((String)custDatas.get("FKFS"),"WFL_BASE_PAYMENT");
			if(enumValue != -1) AddUserModel.fkfs = Integer.toString(enumValue);	
			enumValue = convertCodeToStandard((String)custDatas.get("BANK"),"WFL_BASE_BANK");
			if(enumValue != -1) AddUserModel.bank = Integer.toString(enumValue);
				AddUserModel.hth = (String)custDatas.get("HTH");	
				AddUserModel.jffs = (String)custDatas.get("JFFS");
			enumValue = convertCodeToStandard((String)custDatas.get("ZHLX"),"WFL_BASE_ACCOUNT_TYPE");
			if(enumValue != -1) AddUserModel.zhlx = Integer.toString(enumValue);
				AddUserModel.khf = (String)custDatas.get("KHF");
				AddUserModel.gzjd = (String)custDatas.get("GZJD");	
				// 添加区号0752拼接
				String gydh_temp=(String)reqadslDatas.get("gydh");
				// A present phone gets the 0752 prefix, e.g. 2345678 becomes 07522345678, and the
				// payment number copies that result; a null phone gives an empty string for both.
				AddUserModel.gydh = gydh_temp==null ? "" : "0752"+gydh_temp;
				AddUserModel.paynum = AddUserModel.gydh;
			// 申请单编号与上次收理日期
			AddUserModel.lsh = (String)reqDatas.get("req_no");
			// ADSL附加信息----------------------------------------------------------------
				AddUserModel.user_zh = (String)reqadslDatas.get("user_account");
				AddUserModel.user_pwd = (String)reqadslDatas.get("user_password");
				// The stored password is encoded and then passed through reverse, in that order; a
				// null password becomes an empty string instead.
				if(AddUserModel.user_pwd != null){
					AddUserModel.user_pwd = encode.encode(AddUserModel.user_pwd);
					AddUserModel.user_pwd = encode.reverse(AddUserModel.user_pwd);
				}else{
					AddUserModel.user_pwd = "";
				}
				AddUserModel.zjdz = (String)reqadslDatas.get("zjdz");
			// 收理人与收理时间-------------------------------------------------------------
				AddUserModel.sl_time = (String)reqDatas.get("sl_time");

			// Field values are converted before buildXMLRecord renders the record text.
			AddUserModel.convertTxtValueToXMLValue();
		
			return AddUserModel.buildXMLRecord();

		}catch(Exception e){
			throw new DBFinderException("组装装机数据时出错："+e.getMessage());
		}
	}
	
	
	/**
	*功能描述：组装拆机记录数据
	*
	*
	*@return          String  。
	*@exception     DBFinderException  其他错误情况。
	*
	*/
	private String disassembleRecordData(String req_no,String case_type_id) throws DBFinderException{
		try{
			// Same request, 97 and customer reads as the install path, in the same order.
			HashMap reqDatas = readDataFromReq(req_no,case_type_id);
			
			String req_id = (String)reqDatas.get("req_id");
			reqDatas.putAll(readReqPri97Value(req_id,case_type_id));
			
			String cust_id = (String)reqDatas.get("cust_id");
			String no = (String)reqDatas.get("BUSINESS_97NO");
			HashMap custDatas = readCustInfoFromInterface(req_no,no,cust_id);
			
			String sl_time = null;
			
			HashMap baseDatas = readDefaultDatas("WFL_BASE_DEFAULT");
			// Removal always reads the ADSL table, whatever the case type.
			HashMap reqadslDatas = readReqADSLValue(req_id,case_type_id);
			
			BB_DelUserModel DelUserModel = new BB_DelUserModel();
			// The method code comes from the row with desc_id 10, where installation uses 1; both
			// read desc_97 under WFL_BASE_OPERATE_TYPE.
			DelUserModel.method = readMethodCode("10","WFL_BASE_OPERATE_TYPE");
			
			DelUserModel.resno97 = (String)reqDatas.get("BUSINESS_97NO");
			DelUserModel.user_zh = (String)reqadslDatas.get("user_account");
			// gh is the DESC_97 of the default row whose CODE97 is gh, or null when there is no
			// such row.
			DelUserModel.gh = (String)baseDatas.get("gh");
			
		DelUserModel.setValueByReq();
		
		DelUserModel.convertTxtValueToXMLValue();
		return DelUserModel.buildXMLRecord();

		}catch(Exception e){
			throw new DBFinderException("组装拆机数据时出错："+e.getMessage());
		}
	}
	
	
	
	
	/**
	*功能描述：组装修改记录数据
	*
	*
	*@return          String  。
	*@exception     DBFinderException  其他错误情况。
	*
	*/
	private String modifyRecorData(String req_no,String case_type_id,Element attributeNode) throws DBFinderException{
		try{
			// No request tables are read. The request number itself becomes resno97, and the case
			// type id is the desc_id for the method code, so each case type maps to its own
			// operation row.
			HashMap baseDatas = readDefaultDatas("WFL_BASE_DEFAULT");
			
			BB_ModifyUserModel modifyUserModel = new BB_ModifyUserModel();
			modifyUserModel.method = readMethodCode(case_type_id,"WFL_BASE_OPERATE_TYPE");
			
			modifyUserModel.resno97 = req_no;
			modifyUserModel.gh = (String)baseDatas.get("gh");
			// The request's attribute element is handed to the model before setValueByReq runs.
			modifyUserModel.attributeNode = attributeNode;
			modifyUserModel.setValueByReq();
			modifyUserModel.convertTxtValueToXMLValue();
			return modifyUserModel.buildXMLRecord();

		}catch(Exception e){
			throw new DBFinderException("组装拆机数据时出错："+e.getMessage());
		}
	}
	

	
	/**
	*功能描述：读取申请单基单信息
	*
	*
	*@return          HashMap  。
	*@exception     DAOSysException  访问数据库错误。
	*
	*/
	private HashMap readDataFromReq(String req_no,String case_type_id) throws DAOSysException{
	
		
		// Only the first matching row is used; when none matches, the map is empty and callers get
		// null for req_id and req_no.
		String sql="select * from wfl_req where req_no=? and case_type_id=?";
		PreparedStatement pstmt = null;	
		ResultSet rs = null;
		HashMap reqDatas = new HashMap();
		Connection conn = null;
		try{
  			conn = getConnection();
  			pstmt=conn.prepareStatement(sql);
  			pstmt.setString(1, req_no);
  			pstmt.setString(2, case_type_id);
			Debug.println(sql);
  			rs=pstmt.executeQuery();
  			
  			if (rs.next()){
  					reqDatas.put("req_id", rs.getString("req_id"));
  					reqDatas.put("req_no", rs.getString("req_no"));
  					// The case type column is stored under the key res_type_id.
  					reqDatas.put("res_type_id", rs.getString("case_type_id"));
  			}

		}catch(SQLException e){
			throw new DAOSysException("查询申请单基单信息时出错!\n"
				+e.getMessage());
		} finally {
			// Statement, result set and connection are released in finally, whether the query
			// succeeds or throws.
			cleanUp(conn, null, pstmt, rs);
		}
		return reqDatas;	
	}
	
	
	/**
	*@功能描述 
	*<P>获取业务申请单97业务信息<P>
	*@exception DAOSysException 其它错误
	*@return HashMap
	**/
	private HashMap readReqPri97Value(String req_id,String case_type_id) throws DAOSysException{
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "select * from wfl_req_pri97 where req_id=?";
		HashMap reqPri97Datas = new HashMap();
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, req_id);
			rs = pstmt.executeQuery();
			// Only the first row for the request is read; with none the map stays empty.
			if(rs.next()){
  				//BUSINESS_97NO  +++++++++++
  				reqPri97Datas.put("BUSINESS_97NO", rs.getString("BUSINESS_97NO"));
				//CUST_ID++++++++++++++++++++
				reqPri97Datas.put("cust_id", rs.getString("CUST_ID"));
				//gh bszxh
				reqPri97Datas.put("gh",rs.getString("ACCEPT_MAN"));
				Date fillDate = rs.getDate("FILL_DATE");
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
				// FILL_DATE is formatted as yyyy-MM-dd text, which assembleRecordData copies into
				// sl_time.
				reqPri97Datas.put("sl_time",sf.format(fillDate));
				
					
				
			}
			
	} catch (SQLException e) {
		throw new DAOSysException("查询97申请单信息时出错!\n"
			+e.getMessage());
	} finally {
		cleanUp(conn, null, pstmt, rs);
	}
	return reqPri97Datas;	
  }
  
  /**
	*@功能描述 
	*<P>获取业务申请单97附加ADSL信息<P>
	*@exception DAOSysException 其它错误
	*@return HashMap
	**/
	private HashMap readReqADSLValue(String req_id,String case_type_id) throws DAOSysException{
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "select * from wfl_req_adsl where req_id=?";
		HashMap adslDatas = new HashMap();
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, req_id);
			rs = pstmt.executeQuery();
			if(rs.next()){
				//gydh++++++++++++++++++++++++++
				adslDatas.put("ADSL_NUM",rs.getString("ADSL_NUM"));
				// TELNUM is stored as gydh, the phone that install records prefix; all keys here
				// are lower case except ADSL_NUM.
				adslDatas.put("gydh",rs.getString("TELNUM"));
  				//user_account
  				adslDatas.put("user_account", rs.getString("USER_ACCOUNT"));
  				//user_password
  				adslDatas.put("user_password", rs.getString("USER_PASSWORD"));
  				//zjdz
  				adslDatas.put("zjdz", rs.getString("INSTALL_ADDR"));	
  				
  			}  
  			
			
	} catch (SQLException e) {
		throw new DAOSysException("查询申请单附加信息时出错!\n"
			+e.getMessage());
	} finally {
		cleanUp(conn, null, pstmt, rs);
	}
	return adslDatas;	
  }
  
  
  /**
	*@功能描述 
	*<P>获取业务申请单97附加LAN信息<P>
	*@exception DAOSysException 其它错误
	*@return HashMap
	**/
	private HashMap readReqLANValue(String req_id,String case_type_id) throws DAOSysException{
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "select * from wfl_req_lan where req_id=?";
		HashMap lanDatas = new HashMap();
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, req_id);
			rs = pstmt.executeQuery();
			if(rs.next()){
  			// Only lan_num is kept from the LAN row.
  			lanDatas.put("lan_num", rs.getString("LAN_NUM"));
  				
			}
			
	} catch (SQLException e) {
		throw new DAOSysException("查询申请单附加信息时出错!\n"
			+e.getMessage());
	} finally {
		cleanUp(conn, null, pstmt, rs);
	}
	return lanDatas;	
  }
  
  
  /**
	*@功能描述 
	*<P>获取业务申请单自定义附加信息<P>
	*@exception DAOSysException 其它错误
	*@return HashMap
	**/
	private HashMap readReqAttachValue(String req_no,String case_type_id) throws DAOSysException{
		
		// Joins stored values to their request and to the attribute configuration for the same
		// case type; the scalar subquery fetches the description of the linked option.
		String sql = "select a.link_id,a.attr_value,c.description,c.ATTR_TYPE,  (select description from wfl_req_attach_link where link_id=a.link_id) linkvalue  from wfl_req_attach_value a,wfl_req b,wfl_req_attach_conf c  where a.REQ_ID=b.REQ_ID and a.attribute_id = c.attribute_id and c.case_type_id = b.case_type_id  and b.req_no = ?"+
		" and b.case_type_id=?";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		HashMap reqAttachValue = new HashMap();
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, req_no);
			pstmt.setString(2, case_type_id);
			rs = pstmt.executeQuery();
			while(rs.next()){
				String attr_id = rs.getString("DESCRIPTION");
				String attr_value = new String();
				// Type 0 stores the typed value, and any other type takes the linked option's
				// description. Results are keyed by attribute description, so two attributes
				// sharing a description keep only the last row read.
				if(rs.getInt("attr_type")==0){
					attr_value = rs.getString("attr_value");
				}else{
					attr_value = rs.getString("linkvalue");
					
				}
				reqAttachValue.put(attr_id,attr_value);
			}
			
	} catch (SQLException e) {
		throw new DAOSysException("查询申请单附加信息时出错!\n"
			+e.getMessage());
	} finally {
		cleanUp(conn, null, pstmt, rs);
	}
	return reqAttachValue;	
  }
  
  
  // 通过接口获取客户资料
  private HashMap readCustInfoFromInterface(String req_no,String req_id,String cust_id) throws DAOSysException{
  	// The lookup request is built as text with the ids placed directly in the value attributes;
  	// the parameter named req_id carries the 97 business number the callers pass.
  	String 
  	xmlBuffer = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
  	+"<interface><interfacecode code=\"userinformation\" >"
  	+"<item >"
  	+"<cust_id type=\"string\" value=\""+cust_id+"\" />"
  	+"<busappbh type=\"string\" value=\""+req_id+"\" />"
  	+"</item>"
  	+"</interfacecode>"
  	+"</interface>";
	HashMap hashErr = new HashMap(); 
	DominateDAOOracle dao = new DominateDAOOracle(this.dsName);
	try{
		// The result XML is read from the first item of its first interfacecode, with element
		// children keyed by upper-cased tag name as in CallFTP.
		String result = dao.ProcessBusiness(xmlBuffer);
		Document doc = XMLDocUtils.fromXML(result,false);
		Element interfaceCode = (Element)doc.getDocumentElement().
		getElementsByTagName("interfacecode").item(0);
		Element item = (Element)interfaceCode.getElementsByTagName("item").item(0); 
	
		NodeList itemlist = item.getChildNodes();
  		for(int i=0;i<itemlist.getLength();i++){
  			if(itemlist.item(i).getNodeType()==Node.ELEMENT_NODE){
  				hashErr.put(itemlist.item(i).getNodeName().toUpperCase(),((Element)itemlist.item(i)).getAttribute("value"));
  			}
  		}
  		
	}catch(Exception e){
		// Any parse or lookup failure, including a missing element, is reported as
		// DAOSysException.
		throw new DAOSysException("获取客户资料时出错!"
			+e.getMessage());
	}
	return hashErr;
  }
  
  
  
  /**
   * Returns the desc_id of the first row whose keyword and desc_97 match the code, or -1 when none
   * does. DAOSysException is thrown here without a throws clause, so it is an unchecked exception.
   */
  private int convertCodeToStandard(String code,String keyword){
  	String sql = "select desc_id from pub_interface_base_info " +
  	" where keyword = ? and desc_97 = ?";
  	Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		HashMap base = new HashMap();
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, keyword);
			pstmt.setString(2, code);
			rs = pstmt.executeQuery();
			while(rs.next()){
				return rs.getInt("desc_id");
			}
			return -1;
		}catch (SQLException e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
  	
  }
  
  /**
   * Maps every CODE97 under the keyword to its DESC_97, e.g. a row with CODE97 gh and DESC_97 X
   * gives gh -> X. The map is empty when no rows match, and a repeated code keeps the last row
   * read.
   */
  private HashMap readDefaultDatas(String keyword){
  	String sql = "select * from pub_interface_base_info where keyword=?";
  	Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		HashMap base = new HashMap();
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, keyword);
			rs = pstmt.executeQuery();
			String key = new String();
			String value = new String();
			while(rs.next()){
					key = rs.getString("CODE97");
					value = rs.getString("DESC_97");
					base.put(key,value);
				}
	} catch (SQLException e) {
		throw new DAOSysException(e.getMessage());
	} finally {
		cleanUp(conn, null, pstmt, rs);
	}
  	return base;
  }
  
  /**
   * The reverse direction of convertCodeToStandard: takes a desc_id and returns the desc_97 of the
   * first matching row, or an empty string when none matches.
   */
  private String readMethodCode(String desc_id,String keyword){
  	String sql = "select * from pub_interface_base_info where keyword=? "+
  							"and desc_id=?";
  	Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		HashMap base = new HashMap();
		try {
			conn = getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, keyword);
			pstmt.setString(2, desc_id);
			rs = pstmt.executeQuery();
			String value = new String();
			if(rs.next()){
					value = rs.getString("desc_97");
				}
			return value;
	} catch (SQLException e) {
		throw new DAOSysException(e.getMessage());
	} finally {
		cleanUp(conn, null, pstmt, rs);
	}
  }
  
  private ResobjectDAO getResobjectDAO() throws DAOSysException{
    // Created from the factory on first use and cached in the field for later calls.
    if (resobjectDAO == null) {
			resobjectDAO = ResobjectDAOFactory.getDAO(this.dsName);
		}
		return resobjectDAO;
  }
  	
	/**
	*功能描述：<br>测试
	*
	* @return void
	*
	*/
	public static void main(String[] args){
		// Manual run: builds an InterfaceModel from fixed values and sends a sample removal
		// request (action_type 1) through the CallFTP that takes a model, printing any exception
		// message.
		CallFTPDAOOracle dao = new CallFTPDAOOracle();
		
		int databaseType = 1;
		String localPath = "";
		String remotePath = "";
		int fileNum = 4;
		int timeout = 0;
		String name = "";
		int serverPort = 4807;
		
		InterfaceModel model = new InterfaceModel(databaseType,localPath,remotePath,
		fileNum,timeout,name,"e:\\temp","hz","hz",0,0,"10.40.50.232:21",1,"",serverPort);
		
String outXML="<?xml version=\"1.0\" encoding=\"GB2312\"?>"
+"<interface><interfacecode code=\"tongyihoutai\"><item>"
+"<!--申请单ID -->"
+"<req_no type=\"string\" value=\"R3080320040312000062\"/>"
+"<!--业务类型ID -->"
+"<case_type_id type=\"string\" value=\"30803\"/>"
+"<action_type type=\"string\" value=\"1\"/>"
+"</item></interfacecode></interface>";

String inXML="<?xml version=\"1.0\" encoding=\"GB2312\"?>"
+"<interface><interfacecode code=\"tongyihoutairesult\"><item>"
+"<!--申请单ID -->"
+"<work_no type=\"string\" value=\"1200402166\"/>"
+"<!--业务类型ID -->"
+"<user_account type=\"string\" value=\"testuser\"/>"
+"</item></interfacecode></interface>";

		String para [] = {
			"A0130304099753:1:hz00000000000:0:0"
		};
		try{
			// Passing the model directly skips the interface lookup that the string-only entry
			// point does.
			dao.CallFTP(model,outXML); //回话ms的处理函数
		}catch(Exception e){
			System.out.println(e.getMessage());
		}
	}
	}
