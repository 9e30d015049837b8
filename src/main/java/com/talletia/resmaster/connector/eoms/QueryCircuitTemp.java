/*
 * Looks up circuit records in the circuit_tmp table from an XML request and answers with an XML
 * document that groups those circuits by customer. GetCircuitInfoTemp parses the request's filter
 * values and passes them to getCircuitTmpInfo. That method builds a parameterised SELECT, reads at
 * most 200 rows and wraps each row in a CircuitInfoTemp that carries a CustInfoModel for its
 * customer columns. GetCircuitInfoTemp then collapses those rows to distinct customer ids with
 * justListHave and writes one eoms element per customer, holding one res element per matching row.
 * Parsing and database failures reach the caller as DAOSysException.
 */
package com.talletia.resmaster.connector.eoms;

import com.talletia.resmaster.connector.model.CircuitInfoTemp;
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

/**
 * Keeps no per-request state between calls. Each query gets its own connection from getConnection
 * and hands it to cleanUp when done.
 */
public class QueryCircuitTemp extends AbstractDAOImpl{
	/**
	 * Default JNDI name. Only the one-argument constructor overwrites it, with the same name it
	 * gives the superclass.
	 */
	private String dsName = "java:comp/env/jdbc/ResTxDataSource";
	public QueryCircuitTemp(String dsName) {
		super(dsName);
		this.dsName = dsName;
	}
	/**
	 * Returns true when custname, a customer id, is not yet in cuslist, meaning it should be added.
	 * Returns false when the id is blank or already present. The comparison ignores case, so "Abc"
	 * and "ABC" count as one customer.
	 */
	private boolean justListHave(ArrayList cuslist,String custname){
		Debug.println("custname:"+custname);
		// Because the id is trimmed before the blank test, an id made only of spaces counts as
		// blank. A non-blank id is compared untrimmed, so "A1" and "A1 " stay distinct customers.
		if (custname==null||custname.trim().length()==0) return false;
		// The array mirrors the list, so indexing it up to cuslist.size() stays in bounds. Every
		// entry's cust_id is non-null here, because GetCircuitInfoTemp adds a customer only after
		// this method has accepted its id.
		CustInfoModel[] cusArr = (CustInfoModel[])cuslist.toArray(new CustInfoModel[0]);
		for (int i = 0; i < cuslist.size(); i++) {
			Debug.println("testlist i:"+i);
			if(cusArr[i].cust_id.equalsIgnoreCase(custname))
			{
				return false;
			}
		}
		return true;
	}
	/**
	 * Leaves dsName at its default and relies on the superclass's no-argument setup for the data
	 * source.
	 */
	public QueryCircuitTemp() {
		super();
	}

	/**
	 * Expects a root element whose first res_no, cust_name, address, contract_no and is_like
	 * children each carry a value attribute. If one is missing, item(0) is null and the cast call
	 * throws, which is reported as DAOSysException. With no matches the response still holds the
	 * interface, interfacecode and item elements, with length "0".
	 */
	public String GetCircuitInfoTemp(String strInputXML) throws DAOSysException
	{
		CircuitInfoTemp[] CustomerResInfoAry = null;
		CustInfoModel[] CustAry = null;
		String returnXML = new String();
		try {
			Document dom = XMLDocUtils.fromXML(strInputXML, false);
			Element dataElm = dom.getDocumentElement();
			Debug.println("get 11");
			// getAttribute returns an empty string for an absent value attribute, so these strings
			// are never null. An empty one switches its filter off in getCircuitTmpInfo.
			String res_no = ((Element)dataElm.getElementsByTagName("res_no").item(0)).getAttribute("value");
			String cust_name = ((Element)dataElm.getElementsByTagName("cust_name").item(0)).getAttribute("value");
			String address = ((Element)dataElm.getElementsByTagName("address").item(0)).getAttribute("value");
			String contract_no = ((Element)dataElm.getElementsByTagName("contract_no").item(0)).getAttribute("value");
			String is_like = ((Element)dataElm.getElementsByTagName("is_like").item(0)).getAttribute("value");
			// is_circuit_all is the only optional element. Without it the value stays "0", which
			// matches res_no against CIRCUIT_NO only.
			Element z_is_circuit_allElm = null;
			if (dataElm.getElementsByTagName("is_circuit_all").getLength()!=0)
				z_is_circuit_allElm = (Element)dataElm.getElementsByTagName("is_circuit_all").item(0);
			
	 		String	is_circuit_all;
			is_circuit_all="0";
			if(z_is_circuit_allElm!=null) is_circuit_all = z_is_circuit_allElm.getAttribute("value");
			ArrayList  custTmplist =getCircuitTmpInfo(res_no, cust_name, address, contract_no, is_like,
				is_circuit_all);
			
			Debug.println("custsList length:"+custTmplist.size());
			// The query's row order is kept, so both the customer list and each customer's res
			// children follow it.
			CustomerResInfoAry=(CircuitInfoTemp[]) custTmplist.toArray(new CircuitInfoTemp[0]);
			ArrayList discustlist=new ArrayList();
			for (int j=0;j<CustomerResInfoAry.length; j++) {
				Debug.println("custs j:"+j);
				// Customers are deduplicated by cust_id, ignoring case, and the first row for each
				// id supplies the customer fields. A row with a null or blank cust_id never
				// adds a customer.
				if (justListHave(discustlist,CustomerResInfoAry[j].CUST_M.cust_id))
				{
					// Builds a fresh model from the first row seen for this id. Later rows for the
					// same id add nothing here. The argument positions match the layout used when
					// each row's model is built in getCircuitTmpInfo.
					discustlist.add(new CustInfoModel(
						"",
						CustomerResInfoAry[j].CUST_M.acc_nbr, //acc_nbr
						CustomerResInfoAry[j].CUST_M.cust_id, //cust_id,
						CustomerResInfoAry[j].CUST_M.cust_code,
						CustomerResInfoAry[j].CUST_M.cust_name,
						CustomerResInfoAry[j].CUST_M.cust_class,
						CustomerResInfoAry[j].CUST_M.link_man,
						CustomerResInfoAry[j].CUST_M.consume_class,
						"",
						CustomerResInfoAry[j].CUST_M.link_info,
						"",
						"",
						"",
						"",
						
						CustomerResInfoAry[j].CUST_M.service_grade_name,
						CustomerResInfoAry[j].CUST_M.product_name,
						
						CustomerResInfoAry[j].CUST_M.address,
						
						CustomerResInfoAry[j].CUST_M.cust_grade,
						
						CustomerResInfoAry[j].CUST_M.product_id,
						CustomerResInfoAry[j].CUST_M.res_id));
				}
				
			}
			CustAry = (CustInfoModel[])discustlist.toArray(new CustInfoModel[0]);
		}catch (Exception e) {
			// Rewraps any failure here, including the DBFinderException from the query and a
			// malformed request. Only the message is kept, so callers see a single exception type.
			throw new DAOSysException("获取客户数据时出错:"+e.getMessage());
		}
		Debug.println("discusts length:"+CustAry.length);
		try {
			// Output shape: interface > interfacecode(code) > item(length) > one eoms per distinct
			// customer id, each holding one res per matching circuit row.
			Document domOut = XMLDocUtils.createDocument();
			Element interfaceElm = domOut.createElement("interface");
			domOut.appendChild(interfaceElm);
			Element codeElm = domOut.createElement("interfacecode");
			interfaceElm.appendChild(codeElm);
			codeElm.setAttribute("code", "eoms_queryresbyno");
			
			Element itemElm = domOut.createElement("item");
			// length counts circuit rows, not customers: 3 rows for 2 customers give length="3"
			// and two eoms elements. Rows whose cust_id is null or blank are still counted, yet
			// they appear under no eoms, because no customer was created for them.
			itemElm.setAttribute("length", Integer.toString(CustomerResInfoAry.length));
			codeElm.appendChild(itemElm);
			//give value to Xml begin
			
			for (int i = 0; i < CustAry.length; i++) 
					{
				Element eomsElm = domOut.createElement("eoms");
				// These attributes read the deduplicated customer copy. is_member, member_no,
				// is_check and circuit_info come from the product_id, address, res_id and
				// product_name slots. getCircuitTmpInfo fills those slots with the is_member,
				// member_no, is_pigeonhole and circuit_info columns.
				eomsElm.setAttribute("cust_id", CustAry[i].cust_id);
				eomsElm.setAttribute("cust_name",CustAry[i].cust_name );
				eomsElm.setAttribute("cust_grade", CustAry[i].cust_grade);
				eomsElm.setAttribute("cust_type", CustAry[i].cust_class);
				eomsElm.setAttribute("link_man", CustAry[i].link_man);
				eomsElm.setAttribute("link_tele", CustAry[i].link_info);
				eomsElm.setAttribute("is_member", CustAry[i].product_id);
				eomsElm.setAttribute("member_no",  CustAry[i].address);
				eomsElm.setAttribute("is_check",CustAry[i].res_id );
				eomsElm.setAttribute("circuit_info", CustAry[i].product_name);
				
				Debug.println("discusts i:"+i);
				for (int j=0;j<CustomerResInfoAry.length; j++) {
					Debug.println("custs j:"+j);
					Debug.println("cust_id :"+CustAry[i].cust_id);
					
					
					// Circuits are grouped under a customer by cust_id, the same key used for
					// deduplication. Each customer scans every row, so
					// this is at most 200 by 200 comparisons.
					if (CustAry[i].cust_id.equalsIgnoreCase(CustomerResInfoAry[j].CUST_M.cust_id))
					{
						Debug.println("cust_id :"+CustomerResInfoAry[j].CUST_M.cust_id);
	
						// Matching ignores case, like the deduplication. Rows whose ids differ
						// only in case therefore share one eoms, whose attributes come from the
						// first of those rows.
						Element resElm = domOut.createElement("res");
						Debug.println("start");
						resElm.setAttribute("contract_no",   CustomerResInfoAry[j].CONTRACT_NO); 
						Debug.println("contract_no :"+CustomerResInfoAry[j].CONTRACT_NO);
						resElm.setAttribute("res_no",        CustomerResInfoAry[j].CIRCUIT_NO);
						Debug.println("CIRCUIT_NO :"+CustomerResInfoAry[j].CIRCUIT_NO);
						resElm.setAttribute("res_id" ,       CustomerResInfoAry[j].CIRCUIT_ID); 
						Debug.println("CIRCUIT_ID :"+CustomerResInfoAry[j].CIRCUIT_ID);
						resElm.setAttribute("ip" ,           CustomerResInfoAry[j].USER_IP_ADDRESS); 
						Debug.println("USER_IP_ADDRESS :"+CustomerResInfoAry[j].USER_IP_ADDRESS);
						resElm.setAttribute("PRODUCT_NAME" , CustomerResInfoAry[j].PRODUCT_NAME); 
						Debug.println("CONTRACT_NO :"+CustomerResInfoAry[j].CONTRACT_NO);
						// building and acc_node_cnc both carry ACC_NODE_CNC.
						resElm.setAttribute("building" ,    CustomerResInfoAry[j].ACC_NODE_CNC); 
						Debug.println("ACC_NODE_CNC :"+CustomerResInfoAry[j].ACC_NODE_CNC);
						resElm.setAttribute("band" ,         CustomerResInfoAry[j].BAND_WIDTH); 
						Debug.println("BAND_WIDTH :"+CustomerResInfoAry[j].BAND_WIDTH);
						// This address is the access address. The request's address filter matches
						// CUST_PACT_ADDR instead, which is sent as cust_pact_addr below.
						resElm.setAttribute("address" ,      CustomerResInfoAry[j].CUST_ACC_ADDRESS);
						Debug.println("CUST_ACC_ADDRESS :"+CustomerResInfoAry[j].CUST_ACC_ADDRESS);
						resElm.setAttribute("tech_linkman" , CustomerResInfoAry[j].TECH_LINK_MAN); 
						Debug.println("TECH_LINK_MAN :"+CustomerResInfoAry[j].TECH_LINK_MAN);
						resElm.setAttribute("cust_linkman" , CustomerResInfoAry[j].CUST_LINK_MAN);
						Debug.println("CUST_LINK_MAN :"+CustomerResInfoAry[j].CUST_LINK_MAN); 
						resElm.setAttribute("sign_man" ,     CustomerResInfoAry[j].SIGNATORY);
						Debug.println("SIGNATORY :"+CustomerResInfoAry[j].SIGNATORY);
						resElm.setAttribute("sign_date" ,    CustomerResInfoAry[j].SIGN_DATE);
						Debug.println("SIGN_DATE :"+CustomerResInfoAry[j].SIGN_DATE);
						resElm.setAttribute("notes" ,        CustomerResInfoAry[j].CUST_NOTES);
						Debug.println("CUST_NOTES :"+CustomerResInfoAry[j].CUST_NOTES);
						resElm.setAttribute("service_type" , CustomerResInfoAry[j].SERVICE_TYPE); 
						Debug.println("SERVICE_TYPE :"+CustomerResInfoAry[j].SERVICE_TYPE);
						resElm.setAttribute("conn_cnc" ,     CustomerResInfoAry[j].CONN_CNC);
						Debug.println("CONN_CNC :"+CustomerResInfoAry[j].CONN_CNC);
						resElm.setAttribute("conn_cust" ,    CustomerResInfoAry[j].CONN_CUST);
						Debug.println("CONN_CUST :"+CustomerResInfoAry[j].CONN_CUST);
						resElm.setAttribute("cust_link_ip_address" , CustomerResInfoAry[j].CUST_LINK_IP_ADDRESS);
						Debug.println("CUST_LINK_IP_ADDRESS :"+CustomerResInfoAry[j].CUST_LINK_IP_ADDRESS);
						resElm.setAttribute("user_ip_add" ,  CustomerResInfoAry[j].USER_IP_ADD);
						Debug.println("USER_IP_ADD :"+CustomerResInfoAry[j].USER_IP_ADD); 
						resElm.setAttribute("phonenumber" ,  CustomerResInfoAry[j].PHONENUMBER);
						Debug.println("PHONENUMBER :"+CustomerResInfoAry[j].PHONENUMBER); 
						resElm.setAttribute("acc_node_cnc" , CustomerResInfoAry[j].ACC_NODE_CNC);
						Debug.println("ACC_NODE_CNC :"+CustomerResInfoAry[j].ACC_NODE_CNC); 
						resElm.setAttribute("acc_desc" ,     CustomerResInfoAry[j].ACC_DESC); 
						Debug.println("ACC_DESC :"+CustomerResInfoAry[j].ACC_DESC);
						resElm.setAttribute("cust_link_tel" ,CustomerResInfoAry[j].CUST_LINK_TEL);
						Debug.println("CUST_LINK_TEL :"+CustomerResInfoAry[j].CUST_LINK_TEL);
						resElm.setAttribute("tech_link_tel" ,CustomerResInfoAry[j].TECH_LINK_TEL);
						Debug.println("TECH_LINK_TEL :"+CustomerResInfoAry[j].TECH_LINK_TEL);
						resElm.setAttribute("cust_link_fax" ,CustomerResInfoAry[j].CUST_LINK_FAX);
						Debug.println("CUST_LINK_FAX :"+CustomerResInfoAry[j].CUST_LINK_FAX);
						resElm.setAttribute("tech_link_fax" ,CustomerResInfoAry[j].TECH_LINK_FAX);
						Debug.println("TECH_LINK_FAX :"+CustomerResInfoAry[j].TECH_LINK_FAX); 
						resElm.setAttribute("cust_link_mail",CustomerResInfoAry[j].CUST_LINK_MAIL);
						Debug.println("CUST_LINK_MAIL :"+CustomerResInfoAry[j].CUST_LINK_MAIL); 
						resElm.setAttribute("tech_link_mail",CustomerResInfoAry[j].TECH_LINK_MAIL);
						Debug.println("TECH_LINK_MAIL :"+CustomerResInfoAry[j].TECH_LINK_MAIL); 
						resElm.setAttribute("cust_pact_addr",CustomerResInfoAry[j].CUST_PACT_ADDR);
						Debug.println("CUST_PACT_ADDR :"+CustomerResInfoAry[j].CUST_PACT_ADDR); 
						
						resElm.setAttribute("former_contract_no", CustomerResInfoAry[j].FORMER_CONTRACT_NO);
						Debug.println("FORMER_CONTRACT_NO :"+CustomerResInfoAry[j].FORMER_CONTRACT_NO); 
						resElm.setAttribute("formal_circuit_no", CustomerResInfoAry[j].FORMAL_CIRCUIT_NO);
						Debug.println("FORMAL_CIRCUIT_NO :"+CustomerResInfoAry[j].FORMAL_CIRCUIT_NO); 
						resElm.setAttribute("opr_accept_no", CustomerResInfoAry[j].OPR_ACCEPT_NO);
						Debug.println("OPR_ACCEPT_NO :"+CustomerResInfoAry[j].OPR_ACCEPT_NO); 
						resElm.setAttribute("third_party_no", CustomerResInfoAry[j].THIRD_PARTY_NO);
						Debug.println("THIRD_PARTY_NO :"+CustomerResInfoAry[j].THIRD_PARTY_NO); 
						resElm.setAttribute("ar_cust_no", CustomerResInfoAry[j].AR_CUST_NO);
						Debug.println("AR_CUST_NO :"+CustomerResInfoAry[j].AR_CUST_NO); 
						resElm.setAttribute("open_time",CustomerResInfoAry[j].OPEN_TIME);
						Debug.println("OPEN_TIME :"+CustomerResInfoAry[j].OPEN_TIME); 
						resElm.setAttribute("user_building", CustomerResInfoAry[j].USER_BUILDING);
						Debug.println("USER_BUILDING :"+CustomerResInfoAry[j].USER_BUILDING); 
						resElm.setAttribute("agent", CustomerResInfoAry[j].AGENT);
						Debug.println("AGENT :"+CustomerResInfoAry[j].AGENT); 	
						resElm.setAttribute("sale_type",CustomerResInfoAry[j].SALE_TYPE);
						Debug.println("SALE_TYPE :"+CustomerResInfoAry[j].SALE_TYPE); 
						resElm.setAttribute("opr_state_id", CustomerResInfoAry[j].OPR_STATE_ID);
						Debug.println("OPR_STATE_ID :"+CustomerResInfoAry[j].OPR_STATE_ID); 
						resElm.setAttribute("sale_open_time", CustomerResInfoAry[j].SALE_OPEN_TIME);
						Debug.println("SALE_OPEN_TIME :"+CustomerResInfoAry[j].SALE_OPEN_TIME); 
						resElm.setAttribute("require_open_time", CustomerResInfoAry[j].REQUIRE_OPEN_TIME);
						Debug.println("REQUIRE_OPEN_TIME :"+CustomerResInfoAry[j].REQUIRE_OPEN_TIME); 
						resElm.setAttribute("actual_open_time", CustomerResInfoAry[j].ACTUAL_OPEN_TIME);
						Debug.println("ACTUAL_OPEN_TIME :"+CustomerResInfoAry[j].ACTUAL_OPEN_TIME); 
						
						resElm.setAttribute("circuit_router_info", CustomerResInfoAry[j].CIRCUIT_ROUTER_INFO);
						Debug.println("CIRCUIT_ROUTER_INFO :"+CustomerResInfoAry[j].CIRCUIT_ROUTER_INFO); 
	
	
						// Every eoms gets at least one res, because the row that created the
						// customer matches its own id.
						eomsElm.appendChild(resElm);
	
					}
				} 
				
				
				 
				// Each eoms is appended only after all rows have been scanned for it, so customers
				// appear in the order they were first met.
				itemElm.appendChild(eomsElm);
					}
					//give value to Xml  end
				
				Debug.println("==============return XML is " + XMLDocUtils.toXML(domOut, null, null)
					+ "================");
	
			
				return   XMLDocUtils.toXML(domOut, null, null);			
	
		} catch (Exception e) {
			// Errors while building or serialising the response keep only their message.
			throw new DAOSysException(e.getMessage());
		}

	
	}
    //校验字符串是否为空	
	private boolean  stringisNotNull(String teststring)
	{
		// A null argument throws NullPointerException here rather than returning false. The
		// callers in this file pass strings from getAttribute, which are not null. Only the empty
		// string yields false: "  " passes and, once trimmed, becomes a filter for an empty value,
		// or "%%" in like mode.
		if (teststring.equals(null)) return false;
		if (teststring.length()==0)return false;
		if (teststring.equalsIgnoreCase(""))return false;
		return true;
	}
    //按条件查询 circuit_tmp，最多返回 200 条记录
	private ArrayList  getCircuitTmpInfo(String res_no, String cust_name, String address, String contract_no, String is_like,
			String is_circuit_all)throws DBFinderException {
				// Builds one predicate per non-empty filter and joins them all with AND. Values
				// are appended to params in the same order as their placeholders are appended to
				// the SQL.
				String like_op;
				String like_s =new String();
				String like_e = new String();
				// Only "1", trimmed and in any case, turns on like mode, which wraps each value in
				// % on both sides. For example, res_no "AB12" becomes "%AB12%" and matches any
				// circuit number containing it, and any % or _ inside the value still acts as a
				// wildcard. Any other value, including empty, compares with =.
				if (is_like.trim().equalsIgnoreCase("1"))
				{
					like_op=" like ? ";
					like_s="%";
					like_e="%";
					
				}else {
					like_op=" = ? ";
					like_s="";
					like_e="";
				}
				String sql  =" SELECT * from circuit_tmp ";
				// 1=1 lets every filter begin with "and", whether or not an earlier one was added.
				// With all filters empty the query reads the whole table, which the loop below
				// cuts to 200 rows.
				String sqlw =" WHERE 1=1  ";
				ArrayList params = new ArrayList();
				 if (stringisNotNull(res_no))
				 {
				 	// Only "0" restricts the search to CIRCUIT_NO. Any other value, "1" or not,
				 	// tries CIRCUIT_NO, FORMAL_CIRCUIT_NO and THIRD_PARTY_NO, binding the same
				 	// value three times so the placeholder count stays equal to params.size().
				 	if (is_circuit_all.trim().equalsIgnoreCase("0"))
					{
						sqlw =sqlw + " and CIRCUIT_NO"+like_op;
						params.add(like_s+res_no.trim()+like_e);
					}else
					{
						sqlw =sqlw + " and (CIRCUIT_NO"+like_op
						+"  or  FORMAL_CIRCUIT_NO"+like_op
						+ "  or  THIRD_PARTY_NO"+like_op+" )";;
						params.add(like_s+res_no.trim()+like_e);
						params.add(like_s+res_no.trim()+like_e);
						params.add(like_s+res_no.trim()+like_e);
					}
				 }
				 
				 if (stringisNotNull(cust_name))
				 {
				 	sqlw =sqlw +" and cust_name"+like_op;;	
				 	params.add(like_s+cust_name.trim()+like_e);
				 }
				 if (stringisNotNull(address))
				 {
				 	sqlw =sqlw +" and CUST_PACT_ADDR"+like_op;
				 	params.add(like_s+address.trim()+like_e);
				 }
				 if (stringisNotNull(contract_no))
				 {
					// The contract filter targets LATER_CONTRACT_NO, the same column read back
					// below as the row's contract number.
					sqlw =sqlw +" and LATER_CONTRACT_NO"+like_op;
					params.add(like_s+contract_no.trim()+like_e);
				 }
				 // With res_no "A", cust_name "B", like mode on and is_circuit_all "0", the WHERE
				 // part becomes 1=1 and CIRCUIT_NO like ? and cust_name like ?, with params "%A%"
				 // and "%B%".
				 sql = sql + sqlw;
				 Debug.println("==================sql is :" + sql + "==================");
				Connection conn = null;
				PreparedStatement pstmt = null ;
				ResultSet rset = null;
				ArrayList cusList = new ArrayList();
				
		try {
			// getConnection sits inside the try, so anything it throws still reaches the finally
			// block, with conn still null there.
			conn = getConnection();
			pstmt = conn.prepareStatement(sql);
			// JDBC parameter indexes start at 1, hence k + 1.
			for (int k = 0; k < params.size(); k++) {
				pstmt.setString(k + 1, (String) params.get(k));
			}
			rset = pstmt.executeQuery();
			
				
			// rset.next() is tested before the count, so at most 200 rows are read. With 250
			// matches the loop stops at i = 200 after advancing once more, and that extra row is
			// ignored. There is no ORDER BY, so the database decides which 200 rows are kept.
			for (int i = 0; rset.next()&&i<=199; i++) {
				Debug.println("1111");
				String contract_no1  = rset.getString("later_contract_no");
				Debug.println("contract_no:"+contract_no1);
				String res_no1  = rset.getString("circuit_no");
				Debug.println("circuit_no:"+res_no1);
				String res_id1  = rset.getString("CIRCUIT_TMP_ID");
				Debug.println("circuit_id:"+res_id1);
				String ip1  = rset.getString("user_ip_address");
				Debug.println("user_ip_address:"+ip1);
				String product_name  = rset.getString("product_name");
				Debug.println("product_name:"+product_name);
				String service_type  = rset.getString("service_type");
				Debug.println("service_type:"+service_type);
				String band  = rset.getString("band_width");
				Debug.println("band_width:"+band);
				String conn_cnc  = rset.getString("conn_cnc");
				Debug.println("conn_cnc:"+conn_cnc);
				String conn_cust  = rset.getString("conn_cust");
				Debug.println("conn_cust:"+conn_cust);
				String cust_link_ip_address  = rset.getString("cust_link_ip_address");
				Debug.println("cust_link_ip_address:"+cust_link_ip_address);
				String user_ip_add  = rset.getString("user_ip_add");
				Debug.println("user_ip_add:"+user_ip_add);
				String phonenumber  = rset.getString("phonenumber");
				Debug.println("phonenumber:"+phonenumber);
				String address1  = rset.getString("cust_acc_address");
				Debug.println("cust_acc_address:"+address1);
				String acc_node_cnc  = rset.getString("acc_node_cnc");
				Debug.println("acc_node_cnc:"+acc_node_cnc);
				String acc_desc  = rset.getString("acc_desc");
				Debug.println("acc_desc:"+acc_desc);
				// user_name holds cust_link_man and cust_linkman holds tech_link_man. The
				// CircuitInfoTemp call below is positional, so the argument slots decide where
				// each value ends up, not these local names.
				String user_name  = rset.getString("cust_link_man");
				Debug.println("cust_link_man:"+user_name);
				String cust_linkman  = rset.getString("tech_link_man");
				Debug.println("tech_link_man:"+cust_linkman);
				String cust_link_tel  = rset.getString("cust_link_tel");
				Debug.println("cust_link_tel:"+cust_link_tel);
				String tech_link_tel  = rset.getString("tech_link_tel");
				Debug.println("tech_link_tel:"+tech_link_tel);
				String cust_link_fax  = rset.getString("cust_link_fax");
				Debug.println("cust_link_fax:"+cust_link_fax);
				String tech_link_fax  = rset.getString("tech_link_fax");
				Debug.println("tech_link_fax:"+tech_link_fax);
				String cust_link_mail  = rset.getString("cust_link_mail");
				Debug.println("cust_link_mail:"+cust_link_mail);
				String tech_link_mail  = rset.getString("tech_link_mail");
				Debug.println("tech_link_mail:"+tech_link_mail);
				String cust_pact_addr  = rset.getString("cust_pact_addr");
				Debug.println("cust_pact_addr:"+cust_pact_addr);
				String signatory  = rset.getString("signatory");
				Debug.println("signatory:"+signatory);
				String sign_date  = rset.getString("sign_date");
				Debug.println("sign_date:"+sign_date);
				String cust_notes  = rset.getString("cust_notes");
				Debug.println("cust_notes:"+cust_notes);
				
				String former_contract_no = rset.getString("former_contract_no");
				Debug.println("former_contract_no:"+former_contract_no);
				String formal_circuit_no = rset.getString("formal_circuit_no");
				Debug.println("formal_circuit_no:"+formal_circuit_no);
				String opr_accept_no = rset.getString("opr_accept_no");
				Debug.println("opr_accept_no:"+opr_accept_no);
				String third_party_no = rset.getString("third_party_no");
				Debug.println("third_party_no:"+third_party_no);
				String ar_cust_no = rset.getString("ar_cust_no");
				Debug.println("ar_cust_no:"+ar_cust_no);
				String open_time = rset.getString("open_time");
				Debug.println("open_time:"+open_time);
				String user_building = rset.getString("user_building");
				Debug.println("user_building:"+user_building);
				String agent = rset.getString("agent");
				Debug.println("agent:"+agent);
				String sale_type = rset.getString("sale_type");
				Debug.println("sale_type:"+sale_type);
				String opr_state_id = rset.getString("opr_state_id");
				Debug.println("opr_state_id:"+opr_state_id);
				String sale_open_time = rset.getString("sale_open_time");
				Debug.println("sale_open_time:"+sale_open_time);
				String require_open_time = rset.getString("require_open_time");
				Debug.println("require_open_time:"+require_open_time);
				String actual_open_time = rset.getString("actual_open_time");
				Debug.println("actual_open_time:"+actual_open_time);
				

				
				
				Debug.println("2222");
				String cust_id  = rset.getString("cust_id");
				Debug.println("cust_id:"+cust_id);
				String cust_name1 = rset.getString("cust_name");
				Debug.println("cust_name:"+cust_name1);
				String cust_grade  = rset.getString("cust_grade");
				Debug.println("cust_grade:"+cust_grade);
				String cust_class  = rset.getString("cust_type");
				Debug.println("cust_type:"+cust_class);
				String link_man  = rset.getString("link_man");
				Debug.println("link_man:"+link_man);
				String link_tele  = rset.getString("link_tele");
				Debug.println("link_tele:"+link_tele);
				String is_member  = rset.getString("is_member");
				Debug.println("is_member:"+is_member);
				String member_no  = rset.getString("member_no");
				Debug.println("member_no:"+member_no);
				String is_pigeonhole  = rset.getString("is_pigeonhole");
				Debug.println("is_pigeonhole:"+is_pigeonhole);
				// The circuit_info column is read as product_info and travels in the customer
				// model's product_name slot.
				String product_info  = rset.getString("circuit_info");
				Debug.println("circuit_info:"+product_info);
				
				String CIRCUIT_ROUTER_INFO  = rset.getString("circuit_router_info");
				Debug.println("circuit_router_info:"+CIRCUIT_ROUTER_INFO);
				
				Debug.println("3333");
				// The argument positions match those the customer copy in GetCircuitInfoTemp reads
				// back by field name. product_info goes in the product_name slot, member_no in
				// address, is_member in product_id and is_pigeonhole in res_id, which is where the
				// eoms attributes find them. The remaining slots are empty strings.
				CustInfoModel tstmodel = new CustInfoModel("","",
									cust_id,
									"",
									cust_name1,
									cust_class,
									link_man,
									"",
									"",
									link_tele,
									"",
									"",
									"",
									"",
									"",
									product_info,
									member_no,
									cust_grade,
									is_member,
									is_pigeonhole);

				// Each row yields its own CircuitInfoTemp with its own customer model, so a
				// customer with several circuits appears once per row until GetCircuitInfoTemp
				// collapses them.
				cusList.add( new CircuitInfoTemp(
						res_id1,
						res_no1,
						contract_no1,
						service_type,
						product_name,
						band,
						ip1,
						conn_cnc,
						conn_cust,
						cust_link_ip_address,
						user_ip_add,
						phonenumber,
						address1,
						acc_node_cnc,
						acc_desc,
						user_name,
						cust_linkman,
						cust_link_tel,
						tech_link_tel,
						cust_link_fax,
						tech_link_fax,
						cust_link_mail,
						tech_link_mail,
						cust_pact_addr,
						signatory,
						sign_date,
						cust_notes,
						
						former_contract_no,
						formal_circuit_no,
						opr_accept_no,
						third_party_no,
						ar_cust_no,
						open_time,
						user_building,
						agent,
						sale_type,
						opr_state_id,
						sale_open_time,
						require_open_time,
						actual_open_time,
						CIRCUIT_ROUTER_INFO,
									
								tstmodel));
				
			}
		}catch (SQLException e) {
			// Only SQLException is converted here. The message carries the full SQL text but not
			// the bound values, and other exceptions pass through unchanged after the finally
			// block.
			throw new DBFinderException("查询资源信息错误，执行的SQL语句为：" + sql + "\r\n" + e.getMessage());
		} finally {
			// Runs on every path, including when the 200-row cap ends the loop with rows still
			// unread and when getConnection failed.
			cleanUp(conn, null, pstmt, rset);
		}
				
				
				
       return cusList;
	
	}
  
}
