/*
 * Creates a customer from an XML request and replies with the number of rows inserted.
 * SycPMSCustInfo reads five values and hands them to InsertPust. InsertPust checks, in order, that
 * no customer has the same name, that a new id can be drawn from a sequence and that the customer
 * type name resolves to an id. If any check fails it returns 0 and inserts nothing. The count is
 * written as the result in the reply, and each query opens and cleans up its own connection.
 */
package com.talletia.resmaster.connector.eoms;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SycPMSCustAndLinkerInfo extends AbstractDAOImpl {
  private String dsName = "java:comp/env/jdbc/ResTxDataSource";

  public SycPMSCustAndLinkerInfo() {
  
  }

  
public SycPMSCustAndLinkerInfo(String dsName) {
    super(dsName);
    this.dsName = dsName;
}

public String SycPMSCustInfo(String inXmlStr)
         throws DAOSysException {
     int result = 0;
	 try {
		 Document inputDoc = XMLDocUtils.fromXML(inXmlStr, false);
		 Debug.println(inXmlStr);
		 Element rootElt = inputDoc.getDocumentElement();
	
		 // Reads the first element of each tag anywhere under the root and takes its lowercase
		 // "value" attribute. A missing tag leads to a null dereference, which the catch wraps in
		 // DAOSysException.
		 Element cust_nameEl = (Element) rootElt.getElementsByTagName("cust_name").item(0);
		 Element cust_gradeEl = (Element) rootElt.getElementsByTagName("cust_grade").item(0);
		 Element cust_typeEl = (Element) rootElt.getElementsByTagName("cust_type").item(0);
		 Element link_manEl = (Element) rootElt.getElementsByTagName("link_man").item(0);          
		 Element link_teleEl = (Element) rootElt.getElementsByTagName("link_tele").item(0);          

		 String cust_name = cust_nameEl.getAttribute("value");
		 String cust_grade = cust_gradeEl.getAttribute("value");
		 String cust_type = cust_typeEl.getAttribute("value");
		 String link_man = link_manEl.getAttribute("value");
		 String link_tele = link_teleEl.getAttribute("value");

		 result = InsertPust( cust_name,  cust_grade,	 cust_type,	 link_man,	 link_tele);
		  
	 } catch (Exception ex) {
		  throw new DAOSysException("获取客户数据时出错:" + ex.getMessage());      
	 }

	 try {
	   Document doc = XMLDocUtils.createDocument();
	   Element interfaceroot = doc.createElement("interface"); //创建根节点
	   doc.appendChild(interfaceroot);

	   Element interfacecode = doc.createElement("interfacecode"); //创建节点
	   interfaceroot.appendChild(interfacecode);
	   interfacecode.setAttribute("code", "eoms_pmscustsyc"); //设置节点属性

	   Element item = doc.createElement("item"); //创建节点
	   // result_el carries the insert count in a capital-V "Value" attribute. "0" covers a
	   // duplicate name and every failed lookup alike.
	   Element result_el = doc.createElement("result");		  
	   result_el.setAttribute("type", "string");
	   result_el.setAttribute("Value", Integer.toString(result));
	   item.appendChild(result_el);
	   interfacecode.appendChild(item);

       Debug.println("==============return XML is " +  XMLDocUtils.toXML(doc, null, null) +"================");
       return XMLDocUtils.toXML(doc, null, null);

     } catch (Exception e) {
       throw new DAOSysException(e.getMessage());
     }

}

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
	 * Returns a fixed eight-character prefix followed by the next SEQ_PUB_CUST_CUST_ID value,
	 * zero-padded to 16 digits by the FM mask; for example, sequence 42 yields the prefix then
	 * 0000000000000042. SQL errors are logged and turned into an empty string rather than thrown,
	 * which InsertPust reads as failure.
	 */
	private String getCustIDSequence()
	{
	
		String ret_value = new String();
		CallableStatement cs = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;		
		
		String sqlStr = "select '00001004'||TO_CHAR(SEQ_PUB_CUST_CUST_ID.NEXTVAL,'FM0000000000000000') from dual ";
        
		try {
			con = getConnection();
			ps  = con.prepareStatement(sqlStr);
			rs = ps.executeQuery();	
			if(rs.next())
			{
				ret_value = rs.getString(1);
			}
			else
			{
				ret_value = "";
			}
		}
		catch (SQLException e) {             
			Debug.println(e.getMessage() + " 执行的SQL语句是:" + sqlStr);	
			ret_value = "";
		}  
		finally{
			cleanUp(con, cs, ps, rs);
		}
		return ret_value;
	}	
	
	/**
	 * If several types share the name, the loop keeps the id from the last row read; when nothing
	 * matches, the empty string is returned.
	 */
	private String getCustType(String type_name) throws DBFinderException {
		String ret_value = "";
		String sqlStr = "select  CUST_TYPE_ID  from pub_cust_type where TYPE_NAME = ?";

		Debug.println("==================sql is :" + sqlStr + "==================");
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList modelList = new ArrayList();
		try {
			con = getConnection();
			ps = con.prepareStatement(sqlStr);
			ps.setString(1, type_name);
			rs = ps.executeQuery();
			while (rs.next()) {
                ret_value = rs.getString("CUST_TYPE_ID");
				}
		} catch (SQLException ex) {
			throw new DBFinderException("查询客户类型信息错误，执行的SQL语句为：" + sqlStr + "\r\n" + ex.getMessage());
		} finally {
			cleanUp(con, null, ps, rs);
		}
		return ret_value;
	}	
	
	/**
	 * Counts customers whose name matches exactly; any non-zero count makes InsertPust skip the
	 * insert.
	 */
	int justCustExist(String cust_name)
	    throws DBFinderException {
		int ret_value = 0;
		String sqlStr = "select  count(*) custn  from pub_cust where cust_name = ?";

		Debug.println("==================sql is :" + sqlStr + "==================");
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList modelList = new ArrayList();
		try {
			con = getConnection();
			ps = con.prepareStatement(sqlStr);
			ps.setString(1, cust_name);
			rs = ps.executeQuery();
			while (rs.next()) {
                ret_value = rs.getInt("custn");
				}			
		} catch (SQLException ex) {
			throw new DBFinderException("查询客户类型信息错误，执行的SQL语句为：" + sqlStr + "\r\n" + ex.getMessage());
		} finally {
			cleanUp(con, null, ps, rs);
		}
		return ret_value;
	}	
			  
  int InsertPust(String cust_name, String cust_grade,String cust_type,String link_man,String link_tele)
	    throws DBFinderException {
		PreparedStatement ps = null;
		Connection con = null;
		int ret_value = 0;
		// The name check runs before the sequence is drawn, so a duplicate name does not consume a
		// sequence value. A type-name miss still consumes one, because the type lookup comes
		// afterwards.
		if(justCustExist(cust_name) != 0)
		{
			return 0;
		}
		
		String cust_id = getCustIDSequence();      
		if(!stringisNotNull(cust_id))
		  return 0;
	    String type_id = getCustType(cust_type);
		if(!stringisNotNull(type_id))
		  return 0;
		  
		// The type names are tested before the grade, so type 金牌客户 gives "0" and type 绿色通道 gives
		// "1" whatever the grade. Otherwise grade 重要客户 gives "2", and every other combination
		// stays at "0".
		String vgrade  = "0";
		if(cust_type.trim().equalsIgnoreCase("金牌客户"))
		{
			vgrade  = "0";
		}
		else if(cust_type.trim().equalsIgnoreCase("绿色通道"))
		{
			vgrade  = "1";
		}
		else if(cust_grade.trim().equalsIgnoreCase("重要客户"))
		{
			vgrade  = "2";
		}
		// The customer name fills both CUST_NO and CUST_NAME, and STATUS is fixed at '0' in the
		// SQL text.
		String sql = " insert into pub_cust (CUST_ID,CUST_NO,CUST_NAME,LINK_MAN,LINK_TELE,CUST_TYPE_ID,GRADE,STATUS) values (?, ?, ?, ?, ?, ? ,?,'0') " ;
		try {
			con = getConnection();
			ps = con.prepareStatement(sql);				
			ps.setString(1, cust_id);
			ps.setString(2, cust_name);
			ps.setString(3, cust_name);
			ps.setString(4, link_man);
			ps.setString(5, link_tele);
			ps.setString(6, type_id);
			ps.setString(7, vgrade);
			// executeUpdate returns the number of inserted rows, which becomes the result value in
			// the reply.
			ret_value = ps.executeUpdate();
		} catch (SQLException ex) {
			throw new DBFinderException("插入用户信息错误，执行的SQL语句为：" + sql + "\r\n" + ex.getMessage());
		} finally {
			cleanUp(con, null, ps, null);
		}
		return ret_value ;
	}	
	 
}
