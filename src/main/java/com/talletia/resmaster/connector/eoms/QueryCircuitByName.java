/*
 * Answers a circuit search given as XML. It reads five filter values, runs one parameterised SQL
 * query over circuits joined with customer, product, rate and contact rows, and returns XML that
 * groups the matched circuits under their customers. GetCircuitInfoAll drives the flow,
 * getCircuitInfoByName builds and runs the query, stringisNotNull decides which filters apply, and
 * justListHave removes repeated customers. Connections come from the AbstractDAOImpl base through
 * getConnection() and are released with cleanUp().
 */
package com.talletia.resmaster.connector.eoms;

import com.talletia.resmaster.connector.model.CircuitInfoModel;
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

public class QueryCircuitByName extends AbstractDAOImpl {

    /**
     * Default JNDI data-source name; the one-argument constructor replaces it and also passes the
     * name to the superclass.
     */
    private String dsName = "java:comp/env/jdbc/ResTxDataSource";
        
    public QueryCircuitByName(){
        
    }
    
    public QueryCircuitByName(String dsName){
    	super(dsName);
        this.dsName = dsName;    
    }
  
   
    /**
     * Returns true when no customer in the list has custID (case ignored) and false at the first
     * match; an empty list gives true. Example: ids ["A1","B2"] with custID "a1" gives false.
     */
    private boolean justListHave(ArrayList custList,String custID){
        boolean isNotHave = true;
        CustInfoModel[] custoList = (CustInfoModel[])custList.toArray(new CustInfoModel[0]);
        for(int n = 0;n < custList.size();n++){
            if(custoList[n].cust_id.equalsIgnoreCase(custID)){
                isNotHave = false;
                break;
            }else{
                isNotHave = true;
            }
        }
        return isNotHave;  
    }
 
    /**
     * Every failure surfaces as DAOSysException. A DBFinderException from the query is caught by
     * the first catch and rewrapped with a fixed prefix.
     */
    public String GetCircuitInfoAll(String strInd) throws DAOSysException {
      
        Element root = null;
        Document dom = null;

        ArrayList list = null; 
        CircuitInfoModel[] resInfoList = null;
        CustInfoModel[] custInfoList = null;
        ArrayList custListFiltered = null;

        try{
	        Document dom_src = XMLDocUtils.fromXML(strInd, false);
	        
	        Debug.println(strInd);
	        
	        Element root_src = dom_src.getDocumentElement();
	        
	        //resource_no
			Element resource_no = (Element)root_src.getElementsByTagName("res_no").item(0);
			// Each filter is the value attribute of the first element with that tag. A missing tag
			// makes item(0) null and getAttribute throw, which becomes a DAOSysException. A
			// missing attribute yields an empty string, which disables that filter.
			String resNo = resource_no.getAttribute("value");
			
			//cust_name
			Element cust_name = (Element)root_src.getElementsByTagName("cust_name").item(0);
			String custName = cust_name.getAttribute("value");
			
			//address
			Element addressElement = (Element)root_src.getElementsByTagName("address").item(0);
			String address = addressElement.getAttribute("value"); 
			
			//contract_no
			Element contract_no = (Element)root_src.getElementsByTagName("contract_no").item(0);
			String contractNo = contract_no.getAttribute("value"); 
			
			//is_like
			Element is_like = (Element)root_src.getElementsByTagName("is_like").item(0);
			String isLike = is_like.getAttribute("value"); 
			
			
			
			list = getCircuitInfoByName(resNo,custName,address,contractNo,isLike);
            

        // Keeps the first customer per cust_id in query order, comparing ignoring case: circuits
        // of customers A, B, a give customers A and B, and the third circuit is later listed under
        // A.
        resInfoList = (CircuitInfoModel[])list.toArray(new CircuitInfoModel[0]);
        custListFiltered = new ArrayList();
        for(int n = 0;n < resInfoList.length;n++){
            if(justListHave(custListFiltered,resInfoList[n].CUST_M.cust_id)){//准备得到的数据不重复
                // The last two arguments carry product_id and res_id in the positions where
                // getCircuitInfoByName put the is_member and is_check columns; the XML writes them
                // out under those names.
                custListFiltered.add(new CustInfoModel("",resInfoList[n].CUST_M.acc_nbr,resInfoList[n].CUST_M.cust_id,
                resInfoList[n].CUST_M.cust_code,resInfoList[n].CUST_M.cust_name,resInfoList[n].CUST_M.cust_class
                ,resInfoList[n].CUST_M.link_man,resInfoList[n].CUST_M.consume_class,"",resInfoList[n].CUST_M.link_info
                ,"","","","","","",resInfoList[n].CUST_M.address,"",resInfoList[n].CUST_M.product_id,
                resInfoList[n].CUST_M.res_id
                ));
            }
        }
        custInfoList = (CustInfoModel[])custListFiltered.toArray(new CustInfoModel[0]);   
        }
        catch (Exception e){
	        throw new DAOSysException("获取客户数据时出错:"+e.getMessage());
	    }
        
       
        try{
        // The response is interface > interfacecode (code eoms_queryresbyno) > item > one eoms
        // element per customer, each holding res children.
        Document dom_re = XMLDocUtils.createDocument();
        Element root_re = dom_re.createElement("interface");
    	dom_re.appendChild(root_re);
    	
    	//interfacecode
    	Element interface_code = dom_re.createElement("interfacecode");
    	root_re.appendChild(interface_code);
    	interface_code.setAttribute("code","eoms_queryresbyno");
    	
    	Element nodeItems = dom_re.createElement("item");
        // Counts circuit rows, not customer elements: three circuits of two customers give
        // length="3" with two eoms children.
        nodeItems.setAttribute("length",Integer.toString(resInfoList.length)); 
        interface_code.appendChild(nodeItems);
        
        
        
        for(int i = 0;i < custInfoList.length;i++){
            Element eoms_nodeResItem = dom_re.createElement("eoms");
            eoms_nodeResItem.setAttribute("cust_id",custInfoList[i].cust_id);
            eoms_nodeResItem.setAttribute("cust_code",custInfoList[i].cust_code);
            eoms_nodeResItem.setAttribute("cust_name",custInfoList[i].cust_name);
            eoms_nodeResItem.setAttribute("cust_class",custInfoList[i].cust_class);
            eoms_nodeResItem.setAttribute("link_man",custInfoList[i].link_man);
            eoms_nodeResItem.setAttribute("link_tele",custInfoList[i].link_info);
            eoms_nodeResItem.setAttribute("ar_cust_no",custInfoList[i].acc_nbr);
            eoms_nodeResItem.setAttribute("is_member",custInfoList[i].product_id);
            eoms_nodeResItem.setAttribute("is_check",custInfoList[i].res_id);
            eoms_nodeResItem.setAttribute("address",custInfoList[i].address);
            // Each customer scans all circuits and attaches every circuit whose cust_id matches
            // ignoring case. The work grows with customers times circuits, and both are bounded by
            // the 200-row cap.
            for(int j = 0;j < resInfoList.length;j++){
                if(custInfoList[i].cust_id.equalsIgnoreCase(resInfoList[j].CUST_M.cust_id)){
                    Element nodeResItem = dom_re.createElement("res");
                    nodeResItem.setAttribute("contract_no",resInfoList[j].CONTRACT_NO);
                    nodeResItem.setAttribute("res_no",resInfoList[j].RES_NO);
                    nodeResItem.setAttribute("res_id",resInfoList[j].RES_ID);
                    nodeResItem.setAttribute("ip",resInfoList[j].IP);
                    nodeResItem.setAttribute("product_name",resInfoList[j].PRODUCT_NAME);
                    nodeResItem.setAttribute("building",resInfoList[j].BUILDING);
                    nodeResItem.setAttribute("band",resInfoList[j].BAND);
                    nodeResItem.setAttribute("address",resInfoList[j].ADDRESS);
                    nodeResItem.setAttribute("tech_linkman",resInfoList[j].TECH_LINKMAN);
                    nodeResItem.setAttribute("cust_linkman",resInfoList[j].CUST_LINKMAN);
                    nodeResItem.setAttribute("sign_man",resInfoList[j].SIGN_MAN);
                    nodeResItem.setAttribute("sign_date",resInfoList[j].SIGN_DATE);
                    nodeResItem.setAttribute("notes",resInfoList[j].NOTES);
                    eoms_nodeResItem.appendChild(nodeResItem);
                }
            }
            
            nodeItems.appendChild(eoms_nodeResItem);
        }

        Debug.println("==============return XML is "+XMLDocUtils.toXML(dom_re,null,null)+"================");
        return  XMLDocUtils.toXML(dom_re,null,null);
        }
        catch(Exception e) {
            throw new DAOSysException(e.getMessage());
        }
    }

	/**
	 * Returns false only for a zero-length string, so " " counts as present and, after trim, binds
	 * as "" or "%%". Callers here pass DOM attribute values, which are an empty string rather than
	 * null when absent.
	 */
	private boolean stringisNotNull(String value){
		//不为空
		if(value.equals(null)){
			return false;
		}
		if(value.length()==0){
			return false;
		}
		if(value.equalsIgnoreCase("")){
			return false;
		}
		return true;
	}

    /**
     * Returns up to 200 CircuitInfoModel rows, each carrying its customer as a CustInfoModel; SQL
     * errors become DBFinderException.
     */
    private ArrayList getCircuitInfoByName(String res_no,String cust_name,String address,String contract_no,String is_like) throws DBFinderException 
    {	
    	String operator = "";
    	String single_str = "";
    	String double_str = "";
		
		//判断是否是like
		if(is_like.equalsIgnoreCase("1"))
			{
				// Only is_like "1" turns on substring matching: cust_name "abc" adds " and
				// s.cust_name like ? " bound to "%abc%". Any other value gives " = ? " bound to
				// "abc".
				operator = " like ? ";
				single_str = "%";
				double_str ="%";
			
			}
		else{
				operator = " = ? ";
				single_str = "";
				double_str ="";
			
			}	
    	String strInd="";
    	
    	// values bound to the placeholders of the limit conditions, in order
    	ArrayList params = new ArrayList();
    	
    	//查询主串
		String strMain=" SELECT s.ar_cust_no AS acc_nbr , "
		+ "s.CUST_ID AS cust_id ,"
		+ "s.CUST_NO AS cust_code, "
		+ "s.CUST_NAME AS cust_name , "
		+ "s.CUST_GRADE as cust_grade , "
		+ "s.GRADE AS cust_class ,  "
		+ "s.LINK_MAN AS link_man ,  "
		+ "s.LINK_TELE AS link_info, "
		+ "s.is_member AS is_number , "
		+ "s.IS_PIGEONHOLE AS is_check, "
		+ "s.address as cust_address,  "
		+ "t.CONTRACT_NO AS contract_no , "
		+ "t.CIRCUIT_NO AS res_no ,"
		+ "t.CIRCUIT_ID AS res_id, "
		+ "'' AS ip , "
		+ "p.DESC_CHINA as product_name , "
		+ "'' AS building ,  "
		+ "q.desc_china AS band , " 
		+ " t.CUST_ACCESS_ADDRESS AS address, " 
		+ " '' AS tech_linkman , "
		+ "m.NAME AS cust_linkman, " 
		+ " m.SIGNATORY AS sign_man , "
		+ "m.SIGN_DATE AS sign_date, "
		+ "m.CUST_FAX||m.CUST_PACT_ADDR AS notes "
		+ "FROM TRS_CIRCUIT t , pub_cust s, pub_restriction p, pub_restriction q,  "
		+ "pub_link_man m ";

		//查询限制条件串
		String strLimit =" WHERE t.RENT_CIRCUIT_PROPERTY = p.serial_no(+) "
		+ "AND t.CIRCUIT_RATE = q.serial_no(+) "
		+ "and t.CUST_LINK_MAN = m.LINK_ID(+) ";
    	// Each applied filter appends its placeholder and adds its value to params in the same
    	// step, so the two stay in order. Only values are bound; column names and operators are
    	// fixed text. Example: res_no "C1" and contract_no "K9" give ["C1","K9"].
    	if(stringisNotNull(res_no)){
    		strLimit = strLimit + " and t.CIRCUIT_NO" + operator;
    		params.add(single_str + res_no.trim() + double_str);
    	}
		if(stringisNotNull(cust_name)){
			strLimit = strLimit+" and s.cust_name"+operator;
			params.add(single_str + cust_name.trim() + double_str);
		}
		if(stringisNotNull(address)){
			strLimit = strLimit+" and s.address"+operator;
			params.add(single_str + address.trim() + double_str);
		}
		if(stringisNotNull(contract_no)){
			strLimit = strLimit+" and t.CONTRACT_NO"+operator;
			params.add(single_str + contract_no.trim() + double_str);
		}
		
		// The customer join and the live-row check follow the optional filters. The (+) markers in
		// strLimit make the product, rate and contact joins outer joins, so circuits lacking those
		// rows still match, with null columns.
		String strMainLimit = strMain+strLimit +" and s.cust_id = t.cust_id and t.DELETE_STATE = '0' " ;
		
		strInd=strMainLimit;  
		
		Debug.println("==================sql is :"+strInd+"==================");
      
      	Connection conn = null;
		PreparedStatement stmt =null;
		ResultSet rs = null;
		ArrayList list= new ArrayList();
		
        try {
              conn = getConnection();
              stmt = conn.prepareStatement(strInd);
              // JDBC parameter indexes start at 1, hence k + 1.
              for(int k = 0; k < params.size(); k++){
                  stmt.setString(k + 1, (String)params.get(k));
              }
              rs = stmt.executeQuery();
              
			  int i=0;
              
              // Stops after 200 rows (i from 0 to 199); without ORDER BY the database chooses
              // which rows. rs.next() runs before the count check, so a 201st row is fetched but
              // not read.
              while(rs.next() && i<=199) 
              {
                    String x1 = rs.getString("contract_no"); 	//合同号		
					String x2 = rs.getString("res_no"); 		//电路名
					String x3 = rs.getString("res_id"); 		//电路ID
					String x4 = rs.getString("ip"); 			//ip
					String x5 = rs.getString("product_name"); 	//电路产品名称
					String x6 = rs.getString("building"); 		//楼宇名称
					String x7= rs.getString("band"); 			//带宽
					String x8 = rs.getString("address"); 		//地址
					String x9 = rs.getString("tech_linkman"); 	//技术联系人
					String x10 = rs.getString("cust_linkman"); 	//客户联系人
					String x11 = rs.getString("sign_man"); 		//合同签署人
					String x12 = rs.getString("sign_date"); 	//签约时间			
					String x13 = rs.getString("notes"); 		//备注
                    
						//public pub_Cust
						String pub_cust_cust_id = rs.getString("cust_id");
						String pub_cust_cust_code = rs.getString("cust_code");
						String pub_cust_cust_name = rs.getString("cust_name");
						String pub_cust_cust_grade = rs.getString("cust_class");
						String pub_cust_link_man = rs.getString("link_man");
						String pub_cust_link_info = rs.getString("link_info");
						String pub_cust_acc_nbr = rs.getString("acc_nbr");
						String pub_cust_is_number = rs.getString("is_number");
						String pub_cust_is_check = rs.getString("is_check");
						String pub_cust_address = rs.getString("cust_address"); 
                     
					// Columns are read by the aliases set in strMain, so renaming an alias there
					// means changing the matching getString. Empty-string arguments fill customer
					// fields this query does not select.
					CustInfoModel CustInfoModel1 = new CustInfoModel("",pub_cust_acc_nbr, pub_cust_cust_id
					, pub_cust_cust_code,pub_cust_cust_name
					,pub_cust_cust_grade,pub_cust_link_man,"","",pub_cust_link_info
					,"","","","","","",pub_cust_address,""
					,pub_cust_is_number,pub_cust_is_check);
				
					CircuitInfoModel circuitinfomodel1 = new CircuitInfoModel(x1,x2,x3,x4,x5,x6,x7,x8,x9,x10,x11,x12,x13,CustInfoModel1);
					
					list.add(circuitinfomodel1);
						
                     i = i+1;  
              } 
             
              // The finally block still runs after this return and releases the result set,
              // statement and connection.
              return list;
        } 
        catch (SQLException sqle)
        {
            // The message holds the SQL text with its placeholders, not the bound values.
            throw new DBFinderException("查询资源信息错误，执行的SQL语句为："+strInd+"\r\n"+sqle.getMessage());
        } 
        finally 
        {
            cleanUp(conn,null,stmt, rs);
        }
}
  
  
    /**
     * Times only the construction of a QueryCircuitOfCust and prints the elapsed milliseconds.
     */
    public static void main(String[] args) {
    	
    	long t_long=0;
      
        t_long = System.currentTimeMillis( );
        String str = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"eoms_queryresbycust\"><item><eoms><contract_no type=\"string\" value=\"西门子\"/><cust_id type=\"string\" value=\"西门子\"/><cust_id type=\"string\" value=\"西门子\"/><cust_id type=\"string\" value=\"西门子\"/></eoms></item></interfacecode></interface>";
        QueryCircuitOfCust  test = new QueryCircuitOfCust();
        

        System.out.println("time_all:"+(System.currentTimeMillis( )-t_long));
    }
}
