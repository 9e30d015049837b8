/*
 * Answers a device lookup request sent as XML. It reads a resource type and id, maps them to a
 * service number through a table chosen by the type, then finds the customer records linked to
 * that number and returns them as an XML reply. GetUserInfoOfDevice parses the request and builds
 * the reply. getUserInfoOfDeviceByID runs two queries in turn, and runs the second only when the
 * first yields a non-empty number. The lookup always returns at least one model, so the reply
 * always holds at least one res element, which is blank when nothing matched.
 */
package com.talletia.resmaster.connector.eoms;

import com.talletia.resmaster.connector.model.CustAndDeviceModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class QueryUserInfoOfDevice extends AbstractDAOImpl {
  /**
   * JNDI data source name kept as a field; the one-argument constructor also passes its value to
   * the superclass, while the no-argument constructor relies on the superclass no-argument
   * constructor.
   */
  private String dsName = "java:comp/env/jdbc/ResTxDataSource";

  public QueryUserInfoOfDevice() {
  
  }

  
public QueryUserInfoOfDevice(String dsName) {
    super(dsName);
    this.dsName = dsName;
}

/**
 * The two phases sit in separate try blocks. A failure while reading the request or querying is
 * reported with the customer-data prefix message, and a failure while building the reply only with
 * the raw message; both are wrapped in DAOSysException.
 */
public String GetUserInfoOfDevice(String inXmlStr)
         throws DAOSysException {
     CustAndDeviceModel[] custAndDeviceInfoModelArray=null;
     try {
          Document inputDoc = XMLDocUtils.fromXML(inXmlStr, false);
          Debug.println(inXmlStr);
          Element rootElt = inputDoc.getDocumentElement();

          // Only the first element of each tag name is used, searched anywhere below the root, so
          // the eoms wrapper in the request is not needed. A missing tag makes item(0) return
          // null, and the following getAttribute then throws, which the catch turns into
          // DAOSysException.
          Element res_specEl = (Element) rootElt.getElementsByTagName("res_spec").item(0);
          Element res_typeEl = (Element) rootElt.getElementsByTagName("res_type").item(0);
          Element res_idEl = (Element) rootElt.getElementsByTagName("res_id").item(0);          

          // Input values are read from the lowercase "value" attribute, whereas the reply below
          // writes "Value" with a capital V.
          String res_spec = res_specEl.getAttribute("value");
          String res_type = res_typeEl.getAttribute("value");
          String res_id = res_idEl.getAttribute("value");

          custAndDeviceInfoModelArray = getUserInfoOfDeviceByID(res_spec, res_type, res_id);
          
     } catch (Exception ex) {
          throw new DAOSysException("获取客户数据时出错:" + ex.getMessage());      
     }

     try {
       // The reply is nested as interface, then interfacecode with code "eoms_queryuserofdev",
       // then item, then one res per model; each res holds fifteen child elements typed "string".
       Document doc = XMLDocUtils.createDocument();
       Element interfaceroot = doc.createElement("interface"); //创建根节点
       doc.appendChild(interfaceroot);

       Element interfacecode = doc.createElement("interfacecode"); //创建节点
       interfaceroot.appendChild(interfacecode);
       interfacecode.setAttribute("code", "eoms_queryuserofdev"); //设置节点属性

       Element item = doc.createElement("item"); //创建节点
       interfacecode.appendChild(item);

       Element resEl;
       // The loop needs no length guard because getUserInfoOfDeviceByID returns a one-element
       // blank array when nothing matches, and the array is only reached after that call
       // succeeded.
       for (int i = 0; i < custAndDeviceInfoModelArray.length; i++) {
       		resEl = doc.createElement("res");               
       		item.appendChild(resEl);
       		
       		Element res_idEl1 = doc.createElement("res_id");		  
		    res_idEl1.setAttribute("type", "string");
		    res_idEl1.setAttribute("Value", custAndDeviceInfoModelArray[i].res_id);
		    resEl.appendChild(res_idEl1);
		                
            // nm_res_name is always empty here, since the lookup fills that model field with an
            // empty string.
            Element nm_res_nameEl = doc.createElement("nm_res_name");		  
		    nm_res_nameEl.setAttribute("type", "string");
		    nm_res_nameEl.setAttribute("Value", custAndDeviceInfoModelArray[i].nm_res_name);
		    resEl.appendChild(nm_res_nameEl);

		    Element subs_idEl = doc.createElement("subs_id");		  
		    subs_idEl.setAttribute("type", "string");
		    subs_idEl.setAttribute("Value", custAndDeviceInfoModelArray[i].subs_id);
		    resEl.appendChild(subs_idEl);
		                
            Element acc_nbrEl = doc.createElement("acc_nbr");		  
		    acc_nbrEl.setAttribute("type", "string");
		    acc_nbrEl.setAttribute("Value", custAndDeviceInfoModelArray[i].acc_nbr);
		    resEl.appendChild(acc_nbrEl);

		    Element cust_idEl = doc.createElement("cust_id");		  
		    cust_idEl.setAttribute("type", "string");
		    cust_idEl.setAttribute("Value", custAndDeviceInfoModelArray[i].cust_id);
		    resEl.appendChild(cust_idEl);
		                
            Element cust_codeEl = doc.createElement("cust_code");		  
		    cust_codeEl.setAttribute("type", "string");
		    cust_codeEl.setAttribute("Value", custAndDeviceInfoModelArray[i].cust_code);
		    resEl.appendChild(cust_codeEl);
		    
		    Element cust_nameEl = doc.createElement("cust_name");		  
		    cust_nameEl.setAttribute("type", "string");
		    cust_nameEl.setAttribute("Value", custAndDeviceInfoModelArray[i].cust_name);
		    resEl.appendChild(cust_nameEl);
		                
            Element cust_classEl = doc.createElement("cust_class");		  
		    cust_classEl.setAttribute("type", "string");
		    cust_classEl.setAttribute("Value", custAndDeviceInfoModelArray[i].cust_class);
		    resEl.appendChild(cust_classEl);

		    Element link_manEl = doc.createElement("link_man");		  
		    link_manEl.setAttribute("type", "string");
		    link_manEl.setAttribute("Value", custAndDeviceInfoModelArray[i].link_man);
		    resEl.appendChild(link_manEl);
		                
            Element consume_classEl = doc.createElement("consume_class");		  
		    consume_classEl.setAttribute("type", "string");
		    consume_classEl.setAttribute("Value", custAndDeviceInfoModelArray[i].consume_class);
		    resEl.appendChild(consume_classEl);		    
		    
		    Element consume_class_nameEl = doc.createElement("consume_class_name");		  
		    consume_class_nameEl.setAttribute("type", "string");
		    consume_class_nameEl.setAttribute("Value", custAndDeviceInfoModelArray[i].consume_class_name);
		    resEl.appendChild(consume_class_nameEl);
		                
            Element link_infoEl = doc.createElement("link_info");		  
		    link_infoEl.setAttribute("type", "string");
		    link_infoEl.setAttribute("Value", custAndDeviceInfoModelArray[i].link_info);
		    resEl.appendChild(link_infoEl);

		    Element cust_manageEl = doc.createElement("cust_manage");		  
		    cust_manageEl.setAttribute("type", "string");
		    cust_manageEl.setAttribute("Value", custAndDeviceInfoModelArray[i].cust_manage);
		    resEl.appendChild(cust_manageEl);
		                
            Element cust_manage_nameEl = doc.createElement("cust_manage_name");		  
		    cust_manage_nameEl.setAttribute("type", "string");
		    cust_manage_nameEl.setAttribute("Value", custAndDeviceInfoModelArray[i].cust_manage_name);
		    resEl.appendChild(cust_manage_nameEl);		    
		    
		    Element cust_manage_linkEl = doc.createElement("cust_manage_link");		  
		    cust_manage_linkEl.setAttribute("type", "string");
		    cust_manage_linkEl.setAttribute("Value", custAndDeviceInfoModelArray[i].cust_manage_link);
		    resEl.appendChild(cust_manage_linkEl);
       }

       // The document is serialised twice with the same arguments: once for the debug trace and
       // once for the return value.
       Debug.println("==============return XML is " +  XMLDocUtils.toXML(doc, null, null) +"================");
       return XMLDocUtils.toXML(doc, null, null);

     } catch (Exception e) {
       throw new DAOSysException(e.getMessage());
     }

}

	/**
	 * Returns false for null or a zero-length string and true otherwise, so a string of blanks
	 * counts as present.
	 */
	private boolean stringisNotNull(String strTmp) {
		if(strTmp == null)
			return false;
		
		if(strTmp.length() == 0)
				return false;
		
		if(strTmp.equalsIgnoreCase(""))
			return false;
		else
			return true;		
	}	
	
	/**
	 * Runs a two-step lookup. The first query maps res_id to a service number; a null or empty
	 * number returns one blank model without running the second query. Otherwise the second query
	 * joins PUB_CUST to PUB_CUST_USER on that number and builds one model per row, adding a blank
	 * model when no rows match, so the result always has at least one element.
	 */
	private CustAndDeviceModel[] getUserInfoOfDeviceByID(
				String res_spec, 
				String res_type, 
				String res_id) 
						throws DBFinderException {
		ArrayList modelList = new ArrayList();
		String sqlStr = " select  ";
		String tableName = new String();
		// res_type must be numeric; a non-numeric value throws NumberFormatException, which is not
		// caught here and reaches the caller's catch. Each case selects one column aliased
		// SERVICENBR so the read below works for every table; for example 1701, 1702 and 2418 all
		// read CIRCUIT_NO from PUB_LOG_CIRCUIT_USER. Each query keeps only rows with DELETE_STATE
		// '0'.
		switch (Integer.parseInt(res_type)) {
			case 1007:				
				sqlStr = sqlStr + " CIRCUIT_NO as SERVICENBR from TRS_CIRCUIT where CIRCUIT_ID = ?" + " and DELETE_STATE = '0' ";
				break;
			case 1008:
				sqlStr = sqlStr + " OPT_ROAD_NO as SERVICENBR from OPT_ROAD where OPT_ROAD_ID = ?" + " and DELETE_STATE = '0' ";
				break;
			case 1701:
			case 1702:
			case 2418:
				sqlStr = sqlStr + " CIRCUIT_NO as SERVICENBR from PUB_LOG_CIRCUIT_USER where CIRCUIT_ID = ?" + " and DELETE_STATE = '0' ";
				break;
			case 1703:
				sqlStr = sqlStr + " A_SPECIAL_LINE_NO as SERVICENBR from DAT_ATM_CIRCUIT where CIRCUIT_ID = ?" + " and DELETE_STATE = '0' ";
				break;
			case 1706:
				sqlStr = sqlStr + " A_SPECIAL_LINE_NO as SERVICENBR from DAT_FR_PATH where PATH_ID = ?" + " and DELETE_STATE = '0' ";
				break;
			case 2415:
				sqlStr = sqlStr + " SERVICE_NO as SERVICENBR from RME_DSLAM_PORT where PORT_ID = ?" + " and DELETE_STATE = '0' ";
				break;
			case 2419:
				sqlStr = sqlStr + " A_SPECIAL_LINE_NO as SERVICENBR from DAT_DDN_CIRCUIT where CIRCUIT_ID = ?" + " and DELETE_STATE = '0' ";
				break;
			case 2813:
				sqlStr = sqlStr + " TEL_NUMBER as SERVICENBR from PUB_LOG_USERPORT where PORT_ID = ?" + " and DELETE_STATE = '0' ";
				break;
		}

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String tmpStr = new String();
		String resID = new String();		
		String serviceNbr = new String();
		
		try { 				
			con = getConnection();
			ps = con.prepareStatement(sqlStr);
			ps.setString(1, res_id);
			rs = ps.executeQuery();
			// Only the first row is read, and any further live rows for the same id are ignored. A
			// SQL NULL in the column makes getString return null, which the check below treats the
			// same as no row.
			if(rs.next())
			{
				serviceNbr = rs.getString("SERVICENBR");				
			}
			else
			{
				serviceNbr = "";
			}
		} catch (SQLException ex) {
			throw new DBFinderException("查询业务号码信息错误，执行的SQL语句为：" + sqlStr + "\r\n" + ex.getMessage());
		} finally {
			cleanUp(con, null, ps, rs);
		}
		
		if(!stringisNotNull(serviceNbr))
		{
			Debug.println("==================获取不到对应业务号码！==================");
			modelList.add(new CustAndDeviceModel("", "","","","","","","","","","","","","",""));	
			return (CustAndDeviceModel[]) modelList.toArray(new CustAndDeviceModel[0]);
		}
		
		// consume_class and consume_class_name both come from CONSUME_GRADE, and cust_manage and
		// cust_manage_name both come from CUST_MANAGER, so each pair carries the same value.
		// cust_code is taken from SPELL and cust_class from GRADE.
		sqlStr = " SELECT r.CUST_USER_ID AS subs_id "
				+ ",r.SERVICE_NBR AS acc_nbr "
				+ ", t.CUST_ID AS cust_id "
				+ ",t.SPELL AS cust_code, t.CUST_NAME AS cust_name "
				+ ",  t.GRADE AS cust_class "
				+ ", t.LINK_MAN AS link_man "
				+ ", r.CONSUME_GRADE AS consume_class "
				+ ",  r.CONSUME_GRADE AS consume_class_name"
				+ ", t.LINK_TELE AS link_info"
				+ ",  r.CUST_MANAGER AS cust_manage "
				+ ", r.CUST_MANAGER AS cust_manage_name "
				+ ", r.CUST_MANAGER_INFO AS cust_manage_link "
				+ "FROM PUB_CUST t,PUB_CUST_USER r ";	
					
		// Both joined rows must have delete_state '0', and the service number from the first query
		// is bound as the only parameter.
		sqlStr = sqlStr+ " WHERE t.CUST_ID = r.CUST_ID  "+  
			 			 " AND r.SERVICE_NBR = ? " + 
			 			 " AND r.delete_state = '0' AND t.delete_state = '0'";

		Debug.println("==================sql is :" + sqlStr + "==================");
		
		try{				
			// A new connection is taken because the first one was handed to cleanUp in the earlier
			// finally block.
			con = getConnection();
			ps = con.prepareStatement(sqlStr);
			ps.setString(1, serviceNbr);
			rs = ps.executeQuery();
			while (rs.next()){
				String subs_id = rs.getString("subs_id");//业务编号				
				String acc_nbr = rs.getString("acc_nbr");//业务账户		
				String cust_id = rs.getString("cust_id");//客户编号		
				String cust_code = rs.getString("cust_code");//客户标识		
				String cust_name = rs.getString("cust_name");//客户名称		
				String cust_class = rs.getString("cust_class");//客户等级		
				String link_man = rs.getString("link_man");//联系人		
				String consume_class = rs.getString("consume_class");//业务等级		
				String consume_class_name = rs.getString("consume_class_name");//业务等级名称		
				String link_info = rs.getString("link_info");//联系方式		
				String cust_manage = rs.getString("cust_manage");//客户经理编号		
				String cust_manage_name = rs.getString("cust_manage_name");//客户经理名称		
				String cust_manage_link = rs.getString("cust_manage_link");//客户经理电话				
				
				// The second constructor argument is tmpStr, an empty string, which becomes
				// nm_res_name in the reply.
				modelList.add(
					new CustAndDeviceModel(
					res_id,
					tmpStr,
					subs_id,
					acc_nbr,
					cust_id,				
	
					cust_code,
					cust_name,
					cust_class,
					link_man,
					consume_class,				
	
					consume_class_name,
					link_info,
					cust_manage,
					cust_manage_name,
					cust_manage_link));	
			}
			// Keeps the at-least-one-element result when the service number exists but no live
			// customer row matches it.
			if(modelList.isEmpty())
			{
				modelList.add(new CustAndDeviceModel("", "","","","","","","","","","","","","",""));	
			}
		}catch (SQLException ex) {
			throw new DBFinderException("查询资源用户信息错误，执行的SQL语句为：" + sqlStr + "\r\n" + ex.getMessage());
		} finally {
			cleanUp(con, null, ps, rs);
		}
		return (CustAndDeviceModel[]) modelList.toArray(new CustAndDeviceModel[0]);
	}	

	/**
	 * Looks up FIELD_UPDATE_NAME in PUB_OBJECT_PROPERTY for a resource type and key flag, both
	 * bound as parameters. Returns the first match, or an empty string when none is found; SQL
	 * errors become DBFinderException carrying the statement text.
	 */
	private String getResTableFieldName(
				String res_type, 
				String is_key_field) 
						throws DBFinderException {
		String tmpStr = new String();
		String sqlStr = " select FIELD_UPDATE_NAME from PUB_OBJECT_PROPERTY where RES_TYPE_ID = ? and IS_KEYFIELD = ?";

		Debug.println("==================sql is :" + sqlStr + "==================");
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
				
		String resField = new String();		
		
		try { 				
			con = getConnection();
			ps = con.prepareStatement(sqlStr);
			ps.setString(1, res_type);
			ps.setString(2, is_key_field);
			rs = ps.executeQuery();

			if(rs.next())
			{
				resField = rs.getString("FIELD_UPDATE_NAME");				
			}
			else
			{
				resField = "";
			}
			Debug.println("==================FieldName is :" + resField + "==================");
			return resField;
		} catch (SQLException ex) {
			throw new DBFinderException("查询资源存贮表字段错误，执行的SQL语句为：" + sqlStr + "\r\n" + ex.getMessage());
		} finally {
			cleanUp(con, null, ps, rs);
		}
	}	

	private String getResTableName(
				String res_type, 
				int order_no) 
						throws DBFinderException {
		String tmpStr = new String();
		// order_no is an int, so it is concatenated into the SQL text, while res_type is bound as
		// a parameter. The first TABLE_NAME found is returned, or an empty string when none is
		// found.
		String sqlStr = " select TABLE_NAME from PUB_RES_TABLE where RES_TYPE_ID = ? and ORDER_NO = " + order_no;

		Debug.println("==================sql is :" + sqlStr + "==================");
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		String tableName = new String();		
		
		try { 				
			con = getConnection();
			ps = con.prepareStatement(sqlStr);
			ps.setString(1, res_type);
			rs = ps.executeQuery();

			if(rs.next())
			{
				tableName = rs.getString("TABLE_NAME");				
			}
			else
			{
				tableName = "";
			}
			Debug.println("==================TableName is :" + tableName + "==================");
			return tableName;
		} catch (SQLException ex) {
			throw new DBFinderException("查询资源存贮表名称错误，执行的SQL语句为：" + sqlStr + "\r\n" + ex.getMessage());
		} finally {
			cleanUp(con, null, ps, rs);
		}
	}	

  /**
   * Builds a sample request with res_type 1008, which takes the OPT_ROAD branch and reads
   * OPT_ROAD_NO for the row whose OPT_ROAD_ID equals the given res_id. The DAO is made with the
   * no-argument constructor, and the reply is stored but not printed.
   */
  public static void main(String[] args) {

  	QueryUserInfoOfDevice interfacetest = new QueryUserInfoOfDevice();
    String re_xml = "";
    String xml ="<?xml version=\"1.0\" encoding=\"GB2312\"?>"
+"<interface>"
+"<interfacecode code=\"eoms_queryuserofdev\">"
+"<item>"
+"<eoms>"
+"<res_spec type=\"string\" value=\"50\"/>"
+"<res_type type=\"string\" value=\"1008\"/>"
+"<res_id type=\"string\" value=\"000110080000000000000861\"/>"
+"</eoms>"
+"</item>"
+"</interfacecode>"
+"</interface>";

     re_xml = interfacetest.GetUserInfoOfDevice(xml);
  }


}
