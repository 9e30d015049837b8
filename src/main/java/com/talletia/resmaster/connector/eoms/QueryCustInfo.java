/*
 * Answers a customer lookup given as XML. It reads the value attributes of the first cust_name,
 * address and is_like elements, searches the customer table by name and/or address, and returns
 * the matching customers as a new XML document. GetCustInfo parses the request and builds the
 * reply, while getCustInfoByName assembles the WHERE clause and binds the values. stringisNotNull
 * decides which filters apply, and is_like switches between exact and substring matching. Errors
 * in either stage come back as DAOSysException.
 */
package com.talletia.resmaster.connector.eoms;

import com.talletia.resmaster.connector.model.CustInfoModel;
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
import org.w3c.dom.NodeList;

public class QueryCustInfo extends AbstractDAOImpl {
	/**
	 * Defaults to the transaction data source name; the one-argument constructor overwrites it
	 * with the name it is given.
	 */
	private String dsName = "java:comp/env/jdbc/ResTxDataSource";

	public QueryCustInfo() {
		super();
	}

	public QueryCustInfo(String JNDIName) {

		super(JNDIName);

		dsName = JNDIName;

	}

	public String GetCustInfo(String resource) throws DAOSysException {
		CustInfoModel[] custInfo = null;
		String resultXML = new String();
		try {
			Document doc = null;
			doc = XMLDocUtils.fromXML(resource, false);
			Debug.println(resource);
			Element root = doc.getDocumentElement();

			NodeList items = root.getElementsByTagName("cust_name");

			Element e_cust_name = (Element) items.item(0);

			items = root.getElementsByTagName("address");

			Element e_cust_addr = (Element) items.item(0);

			items = root.getElementsByTagName("is_like");

			Element e_is_like = (Element) items.item(0);

			// getAttribute is called on each element that was found, so an absent element is null
			// here and the resulting exception is wrapped in the catch below.
			String cust_name = e_cust_name.getAttribute("value");
			String is_like = e_is_like.getAttribute("value");
			String cust_addr = e_cust_addr.getAttribute("value");
			ArrayList list = getCustInfoByName(cust_name, cust_addr, is_like);
			custInfo = (CustInfoModel[]) list.toArray(new CustInfoModel[0]);

		} catch (Exception e) {

			throw new DAOSysException("获取客户数据时出错:" + e.getMessage());

		}
		try {

			Document doc = null;
			doc = XMLDocUtils.createDocument();

			Element root = doc.createElement("interface");
			doc.appendChild(root);

			Element outE = doc.createElement("interfacecode");
			root.appendChild(outE);
			outE.setAttribute("code", "eoms_querycustinfo");

			Element itemE = doc.createElement("item");
			itemE.setAttribute("length", Integer.toString(custInfo.length));
			outE.appendChild(itemE);
			// Attribute names differ from the model fields: link_tele comes from link_info,
			// ar_cust_no from acc_nbr, is_member from product_id and is_check from res_id.
			for (int i = 0; i < custInfo.length; i++) {
				Element eomsE = doc.createElement("eoms");
				eomsE.setAttribute("cust_id", custInfo[i].cust_id);
				eomsE.setAttribute("cust_code", custInfo[i].cust_code);
				eomsE.setAttribute("cust_name", custInfo[i].cust_name);
				eomsE.setAttribute("cust_class", custInfo[i].cust_class);
				eomsE.setAttribute("link_man", custInfo[i].link_man);
				eomsE.setAttribute("link_tele", custInfo[i].link_info);
				eomsE.setAttribute("ar_cust_no", custInfo[i].acc_nbr);
				eomsE.setAttribute("is_member", custInfo[i].product_id);
				eomsE.setAttribute("is_check", custInfo[i].res_id);
				eomsE.setAttribute("address", custInfo[i].address);
				itemE.appendChild(eomsE);
			}
			Debug.println("==============return XML is "
					+ XMLDocUtils.toXML(doc, null, null) + "================");
			resultXML = XMLDocUtils.toXML(doc, null, null);
		} catch (Exception e) {

			throw new DAOSysException(e.getMessage());

		}

		return resultXML;

	}

	/**
	 * Counts only non-empty strings as present; the length check already rejects "", so the
	 * equalsIgnoreCase branch gives the same answer.
	 */
	private boolean stringisNotNull(String str) {
		if (str.equals(null)) {
			return false;
		} else if (str.length() == 0) {
			return false;
		} else if (str.equalsIgnoreCase("")) {
			return false;
		} else
			return true;
	}

	private ArrayList getCustInfoByName(String cust_name, String cust_addr, String is_like) throws DBFinderException {
		// values are bound as parameters; the operators wrap the placeholder
		String operator1 = new String();
		String operator2 = new String();
		// When is_like is "1" in any case, the placeholder is wrapped as like '%' || ? || '%', so
		// the name ABC matches any name containing ABC; any other value uses plain equality.
		if (is_like.equalsIgnoreCase("1")) {
			operator1 = " like '%' || ";
			operator2 = " || '%' ";
		} else {
			operator1 = " = ";
			operator2 = " ";
		}
		String sqlClause1 = " SELECT t.ar_cust_no AS acc_nbr , t.CUST_ID AS cust_id ,t.CUST_NO AS cust_code, t.CUST_NAME AS cust_name , t.CUST_GRADE as cust_grade , t.GRADE AS cust_class ,  t.LINK_MAN AS link_man ,  t.LINK_TELE AS link_info,  t.is_member AS is_number , t.IS_PIGEONHOLE AS is_check , t.address as address FROM PUB_CUST t ";
		String sqlClause2 = " where ";
		ArrayList params = new ArrayList();
		// Filters are added name first, then address, and their values enter params in that same
		// order, which the j + 1 binding below relies on.
		if (stringisNotNull(cust_name)) {
			sqlClause2 = sqlClause2 + " t.CUST_NAME" + operator1 + "?" + operator2;
			// Values are trimmed before binding, so " ABC " is searched as ABC.
			params.add(cust_name.trim());
		}
		if (stringisNotNull(cust_addr)) {
			// The and is inserted only when a name filter came first; with both filters set, the
			// clause reads where t.CUST_NAME ... ? and t.address ... ?.
			sqlClause2 = sqlClause2 + (params.isEmpty() ? "" : " and") + " t.address" + operator1 + "?" + operator2;
			params.add(cust_addr.trim());
		}
		// Keeps only customers whose DELETE_STATE is '0'.
		String sqlClause3 = sqlClause2 + " and t.DELETE_STATE = '0' ";

		String sql = sqlClause1 + sqlClause3;

		Debug.println("==================sql is :" + sql + "==================");

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList custVector = new ArrayList();

		try {
			con = getConnection();
			ps = con.prepareStatement(sql);
			// JDBC placeholder indexes start at 1, hence j + 1.
			for (int j = 0; j < params.size(); j++) {
				ps.setString(j + 1, (String) params.get(j));
			}

			rs = ps.executeQuery();

			int i = 0;
			// The cursor is advanced before the counter is checked, so at most 200 customers are
			// kept (i runs from 0 through 199).
			while (rs.next() && i <= 199) {
				String cust_id = rs.getString("cust_id");
				String cust_code = rs.getString("cust_code");
				String cust_name1 = rs.getString("cust_name");
				String cust_class = rs.getString("cust_class");
				String link_man = rs.getString("link_man");
				String link_info = rs.getString("link_info");
				String acc_nbr = rs.getString("acc_nbr");
				// The query aliases is_member as is_number. That value and is_check are passed as
				// the last two constructor arguments, and empty strings fill the fields this query
				// does not supply.
				String is_number = rs.getString("is_number");
				String is_check = rs.getString("is_check");
				String address = rs.getString("address");

				// append to arraylist

				custVector.add(new CustInfoModel("", acc_nbr, cust_id, cust_code, cust_name1,
						cust_class, link_man, "", "", link_info, "", "", "", "", "", "", address, "", is_number,
						is_check));
     i=i + 1;
			}

		} catch (SQLException sqle) {
			throw new DBFinderException("查询客户信息错误，执行的SQL语句为：" + sql + "\r\n" + sqle.getMessage());
		} finally {
			// Releases the connection, statement and result set whether the query succeeded or
			// threw.
			cleanUp(con, null, ps, rs);
		}
		return custVector;
	}

	/**
	 * Sends a sample exact-match request by name through GetCustInfo and prints the elapsed
	 * milliseconds.
	 */
	public static void main(String[] args) {
		long start = System.currentTimeMillis();

		String resource = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<interface><interfacecode code=\"eoms_querycustinfo\">"
				+ "<item><eoms><cust_name type=\"string\" value=\"测试客户\"/><is_like type=\"string\" value=\"0\"/>"
				+ "</eoms></item></interfacecode></interface>";

		QueryCustInfo fsrc = new QueryCustInfo();

		fsrc.GetCustInfo(resource);
		System.out.println("time_all:" + (System.currentTimeMillis() - start));
	}

}
