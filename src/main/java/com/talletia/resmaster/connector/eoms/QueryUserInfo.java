/*
 * Answers a customer and circuit lookup request given as XML, and returns the matching records as
 * XML. GetUserInfo reads the search criteria from the value attributes of the request elements and
 * passes them to getUserInfoByName. That method builds one SELECT per product type over PUB_CUST,
 * PUB_CUST_USER and a product-specific resource table. It then either chains nine of them through
 * getUserInfoByNBR or runs one chosen by product id. getUserInfoByNBR appends a condition for each
 * non-empty criterion and returns the prior results plus up to 200 new rows; for non-exact
 * matching it inlines an id list built by getCustID.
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

/**
 * Extends the DAO base class, which supplies the getConnection and cleanUp calls that each query
 * method uses to take and release its own connection.
 */
public class QueryUserInfo extends AbstractDAOImpl {

	/**
	 * JNDI data source name; the one-argument constructor replaces it with the same name it hands
	 * to the base class.
	 */
	private String dsName = "java:comp/env/jdbc/ResTxDataSource";
	/**
	 * Created only by the no-argument constructor; the data-source constructor leaves this null.
	 */
	private QueryDeviceInfoOfUser querydev = null;

	public QueryUserInfo() {
		super();
		querydev = new QueryDeviceInfoOfUser();
	}

	/**
	 * Unlike the no-argument constructor, this one does not create querydev.
	 */
	public QueryUserInfo(String dsName) {
		super(dsName);
		this.dsName = dsName;
	}

    /**
     * Runs in two phases: parse and query, then build the response document. Failures in the first
     * phase get a Chinese prefix in the exception message; failures in the second pass on only the
     * cause's message.
     */
    public String GetUserInfo(String inputXml)throws DAOSysException
    {
    	Document retdoc = null;
    	CustInfoModel[] models=null;
    	String retStr=new String();

        try {
			// Any parse error is caught below and rethrown as DAOSysException.
			retdoc = XMLDocUtils.fromXML(inputXml, false);

			Debug.println(inputXml);
        	// getElementsByTagName searches the whole subtree, so the criteria are found however
        	// deeply they are nested; in the sample request in main they sit under
        	// interfacecode/item/eoms.
        	Element root = retdoc.getDocumentElement();
        	//地区
        	Element areaid = (Element) root.getElementsByTagName("area_id").item(0);
        	//号码
        	Element acc_nbr = (Element) root.getElementsByTagName("acc_nbr").item(0);
        	//客户名字
        	Element cust_name = (Element) root.getElementsByTagName("cust_name").item(0);
        	//客户编码
        	Element cust_code = (Element) root.getElementsByTagName("cust_code").item(0);
        	//是否精确查询
        	Element is_like = (Element) root.getElementsByTagName("is_like").item(0);
        	//产品类型
        	Element product_id = (Element)root.getElementsByTagName("product_id").item(0);
        	//用户名
        	Element user_name = (Element)root.getElementsByTagName("user_name").item(0);
        	//逻辑用户编码
        	Element user_code = (Element)root.getElementsByTagName("user_code").item(0);

            // Each lookup uses item(0), so only the first element of each tag counts, and a
            // missing tag makes the getAttribute call throw, which the catch turns into
            // DAOSysException. Arguments are positional Strings and must stay in
            // getUserInfoByName's parameter order; toArray with a zero-length typed array yields a
            // CustInfoModel[] of the right size.
            models=(CustInfoModel [])getUserInfoByName(areaid.getAttribute("value").toString(), acc_nbr.getAttribute("value").toString(), cust_name.getAttribute("value").toString(), cust_code.getAttribute("value").toString(),is_like.getAttribute("value").toString(),user_name.getAttribute("value").toString(),user_code.getAttribute("value").toString(),product_id.getAttribute("value").toString()).toArray(new CustInfoModel[0]);
          }catch(Exception e)
          {
          	throw new DAOSysException("获取客户数据时出错:" + e.getMessage());
          }

		try
		{
        	// Response shape: interface > interfacecode (code, length) > item > one eoms element
        	// per model.
        	Document doc = XMLDocUtils.createDocument();
        	//构造新的DOMDcument
        	Element root = doc.createElement("interface");

        	doc.appendChild(root);

        	Element interfaceCode = doc.createElement("interfacecode");

        	root.appendChild(interfaceCode);

        	interfaceCode.setAttribute("code", "eoms_queryuserinfo");

        	// length is the row count, for example "3" for three models; with no matches it is "0"
        	// and the item element stays empty.
        	interfaceCode.setAttribute("length", Integer.toString(models.length));

        	Element item = doc.createElement("item");

        	interfaceCode.appendChild(item);

        	// Each model becomes one eoms element with twenty child elements, each carrying
        	// type="string" and the field in an attribute spelled "Value"; XML attribute names are
        	// case-sensitive, so this is distinct from the lowercase "value" read from the
        	// request.
        	for(int i=0;i<models.length;i++)
        	{
        		Element eoms = doc.createElement("eoms");

        		Element subs_id = doc.createElement("subs_id");
        		subs_id.setAttribute("type", "string");
        		subs_id.setAttribute("Value", models[i].subs_id);
        		eoms.appendChild(subs_id);

        		Element acc_nbr = doc.createElement("acc_nbr");
        		acc_nbr.setAttribute("type", "string");
        		acc_nbr.setAttribute("Value", models[i].acc_nbr);
        		eoms.appendChild(acc_nbr);

        		Element cust_id = doc.createElement("cust_id");
        		cust_id.setAttribute("type", "string");
        		cust_id.setAttribute("Value", models[i].cust_id);
        		eoms.appendChild(cust_id);

        		Element cust_code = doc.createElement("cust_code");
        		cust_code.setAttribute("type", "string");
        		cust_code.setAttribute("Value", models[i].cust_code);
        		eoms.appendChild(cust_code);

        		Element cust_name = doc.createElement("cust_name");
        		cust_name.setAttribute("type", "string");
        		cust_name.setAttribute("Value", models[i].cust_name);
        		eoms.appendChild(cust_name);

        		Element cust_class = doc.createElement("cust_class");
        		cust_class.setAttribute("type", "string");
        		cust_class.setAttribute("Value", models[i].cust_class);
        		eoms.appendChild(cust_class);

        		Element service_grade = doc.createElement("service_grade");
        		service_grade.setAttribute("type", "string");
        		service_grade.setAttribute("Value", models[i].service_grade);
        		eoms.appendChild(service_grade);

        		Element service_grade_name = doc.createElement("service_grade_name");
        		service_grade_name.setAttribute("type", "string");
        		service_grade_name.setAttribute("Value", models[i].service_grade_name);
        		eoms.appendChild(service_grade_name);

        		Element link_man = doc.createElement("link_man");
        		link_man.setAttribute("type", "string");
        		link_man.setAttribute("Value", models[i].link_man);
        		eoms.appendChild(link_man);

        		Element consume_class = doc.createElement("consume_class");
        		consume_class.setAttribute("type", "string");
        		consume_class.setAttribute("Value", models[i].consume_class);
        		eoms.appendChild(consume_class);

        		Element consume_class_name = doc.createElement("consume_class_name");
        		consume_class_name.setAttribute("type", "string");
        		consume_class_name.setAttribute("Value", models[i].consume_class_name);
        		eoms.appendChild(consume_class_name);

        		Element link_info = doc.createElement("link_info");
        		link_info.setAttribute("type", "string");
        		link_info.setAttribute("Value", models[i].link_info);
        		eoms.appendChild(link_info);

        		Element cust_manage = doc.createElement("cust_manage");
        		cust_manage.setAttribute("type", "string");
        		cust_manage.setAttribute("Value", models[i].cust_manage);
        		eoms.appendChild(cust_manage);

        		Element cust_manage_name = doc.createElement("cust_manage_name");
        		cust_manage_name.setAttribute("type", "string");
        		cust_manage_name.setAttribute("Value", models[i].cust_manage_name);
        		eoms.appendChild(cust_manage_name);

        		Element cust_manage_link = doc.createElement("cust_manage_link");
        		cust_manage_link.setAttribute("type", "string");
        		cust_manage_link.setAttribute("Value", models[i].cust_manage_link);
        		eoms.appendChild(cust_manage_link);

        		Element product_name = doc.createElement("product_name");
        		product_name.setAttribute("type", "string");
        		product_name.setAttribute("Value", models[i].product_name);
        		eoms.appendChild(product_name);

        		Element address = doc.createElement("address");
        		address.setAttribute("type", "string");
        		address.setAttribute("Value", models[i].address);
        		eoms.appendChild(address);

        		Element cust_grade = doc.createElement("cust_grade");
        		cust_grade.setAttribute("type", "string");
        		cust_grade.setAttribute("Value", models[i].cust_grade);
        		eoms.appendChild(cust_grade);

        		Element product_id = doc.createElement("product_id");
        		product_id.setAttribute("type", "string");
        		product_id.setAttribute("Value", models[i].product_id);
        		eoms.appendChild(product_id);

        		Element res_id = doc.createElement("res_id");
        		res_id.setAttribute("type", "string");
        		res_id.setAttribute("Value", models[i].res_id);
        		eoms.appendChild(res_id);

        		// The eoms element is attached only after all its children are filled.
        		item.appendChild(eoms);

        	}

		   	// The document is serialized twice, once for the debug log and once for the return
		   	// value; both use the same null arguments, so the two texts match.
		   	Debug.println("==============return XML is "+XMLDocUtils.toXML(doc, null, null)+"================");
        	return XMLDocUtils.toXML(doc, null, null);
		}catch(Exception e)
		{
			throw new DAOSysException(e.getMessage());
		}
    }

    /**
     * <p>Description: 判断一个字符串是否为空</p>
     * @param str
     * @return boolean
     */
    private boolean stringisNotNull(String str)
    {

    	// Returns true only when the string has at least one character; whitespace-only input such
    	// as " " counts as present, and callers then trim it before use.
    	if(str.equals(null))
    	{
    		return false;
    	}
    	else if(str.length()==0)
    	{
    		return false;
    	}
    	else if(str.equalsIgnoreCase(""))
    	{
    		return false;
    	}
    	else
    	{
    		return true;}
    }



    /**
     * <p>Description: 根据号码获取客户信息，结果追加到已有列表之后（每次查询最多200条）</p>
     * @param sql 查询语句主体
     * @param listTmp 已有的结果列表
     * @return ArrayList
     * @throws DBFinderException
     */
    private ArrayList getUserInfoByNBR( final String areaId, final String accNbr, final String custName, final String custCode, final String isLike,final String userName,final String userCode, final String sql,final ArrayList listTmp)
    throws DBFinderException
    {

       Connection conn = null;
       PreparedStatement pstmt = null;
       ResultSet rs = null;
       ArrayList retList=new ArrayList();  //返回结果数组列表
       // Copies the caller's list into a fresh one, so listTmp itself is never modified; chained
       // callers pass each returned list into the next call to accumulate rows.
       CustInfoModel[]  oldArray=(CustInfoModel[])listTmp.toArray(new CustInfoModel[0]);

     	for (int i = 0;i < oldArray.length; i++)
     	{
     		retList.add(oldArray[i]);
		}

        // Each exact-match branch below appends exactly one placeholder and one params entry, in
        // the same order, which keeps the bind indices aligned: with custName and accNbr both
        // given and isLike "0", params is [custName, accNbr], bound to 1 and 2.
        String temp = " = ? ";
        String wherecon = "";
        //查询参数，按占位符顺序绑定
        ArrayList<String> params = new ArrayList<String>();


        // Criteria combine with AND, so each extra non-empty criterion narrows the result; isLike
        // "0" selects exact matching, and any other value, including empty, selects the
        // substring-match path through getCustID.
        if (stringisNotNull(custName))
        {
        	if(isLike.equalsIgnoreCase("0"))
        	{
        	wherecon += "and t.cust_id = r.cust_id and t.CUST_NAME" + temp;
        	params.add(custName.trim());
        	}
        	else
        	{
            // getCustID runs a LIKE '%name%' search on pub_cust.cust_name and returns up to 200
            // quoted cust_id values, inlined here as the IN list.
            wherecon += "and t.cust_id = r.cust_id and t.cust_id in (" + getCustID(custName.trim(),"cust_name","pub_cust","cust_id") + ") ";
        	}
        }

		if (stringisNotNull(custCode))
        {
			if(isLike.equalsIgnoreCase("0"))
			{
				wherecon += "and t.cust_id = r.cust_id and t.CUST_ID" + temp;
				params.add(custCode.trim());
			}
			else
			{
				// The customer code is compared with the CUST_ID column on both paths, not with
				// SPELL, which is what the output reports as cust_code.
				wherecon += "and t.cust_id = r.cust_id and t.cust_id in (" + getCustID(custCode.trim(),"cust_id","pub_cust","cust_id") + ") ";
			}
        }

		if (stringisNotNull(accNbr))
        {
			if(isLike.equalsIgnoreCase("0"))
			{
				// "(+)" is Oracle's outer-join marker on the t side; a phone number match is made
				// on r.SERVICE_NBR of the customer-user table.
				wherecon += "and r.cust_id = t.cust_id (+)and r.SERVICE_NBR" + temp;
				params.add(accNbr.trim());
			}
			else
			{
				wherecon += "and r.cust_id = t.cust_id (+)and r.cust_user_id in (" + getCustID(accNbr.trim(),"service_nbr","pub_cust_user","cust_user_id") + ") ";
			}

        }

		if(stringisNotNull(userName))
		{
			if(isLike.equalsIgnoreCase("0"))
			{
				wherecon += "and r.cust_id = t.cust_id (+)and r.USER_NAME" + temp;
				params.add(userName.trim());
			}
			else
			{
				wherecon += "and r.cust_id = t.cust_id (+)and r.cust_user_id in (" + getCustID(userName.trim(),"USER_NAME","pub_cust_user","cust_user_id") + ") ";
			}
		}

		if(stringisNotNull(userCode))
		{
			if(isLike.equalsIgnoreCase("0"))
			{
				wherecon += "and r.cust_id = t.cust_id (+)and r.CUST_USER_ID" + temp;
				params.add(userCode.trim());
			}
			else
			{
				wherecon += "and r.cust_id = t.cust_id (+)and r.cust_user_id in (" + getCustID(userCode.trim(),"CUST_USER_ID","pub_cust_user","cust_user_id") + ") ";
			}
		}


		// Always appended, so every query carries the outer-join condition and keeps only
		// customer-user rows whose DELETE_STATE is '0'. Because wherecon and this clause start
		// with "and", each base sql must already end inside a WHERE clause.
		String condition2="and r.cust_id = t.cust_id (+) and r.DELETE_STATE = '0' ";
        // Only exact-match values travel as bind parameters; substring-match id lists are already
        // part of this text.
        String Query = sql + wherecon+condition2;

        Debug.println("==================sql is :" + Query+"==================");
        int i = 0;
        try
        {
            conn = getConnection();
            pstmt = conn.prepareStatement(Query);
            // JDBC parameter indices start at 1, hence j + 1.
            for (int j = 0; j < params.size(); j++)
            {
            	pstmt.setString(j + 1, params.get(j));
            }
            rs = pstmt.executeQuery();
            CustInfoModel tmpitem=null;//客户信息对象
            String subs_id = "";//用户编码
            String acc_nbr = "";//号码
            String cust_id = "";//客户编码
            String cust_code = "";//客户代码

            String cust_name = "";//客户名字
            String cust_class = "";//客户类型
            String link_man = "";//联系人
            String consume_class = "";//消费等级
            String consume_class_name = "";//消费等级名称
            String link_info = "";//联系方式
            String cust_manage = "";//客户经理
            String cust_manage_name = "";//客户经理名
            String cust_manage_link = "";//客户经理电话
            String service_grade = "";//服务等级
            String service_grade_name = "";//服务等级名称
            String product_name = "";
            String address = "";
            String cust_grade = "";
            String product_id = "";
            String res_id="";

            // i counts rows taken from this query, and i <= 199 admits i = 0 to 199, so each call
            // adds at most 200 rows. rs.next() runs before the count test, so the cursor moves
            // once past the 200th row, and that row is dropped. A full run of nine queries can
            // return up to 1800 rows.
            while (rs.next() && i <= 199)
            {
            	subs_id = rs.getString("subs_id");//用户编码
            	acc_nbr = rs.getString("acc_nbr");//号码
            	cust_id = rs.getString("cust_id");//客户编码
            	cust_code = rs.getString("cust_code");//客户代码

            	cust_name = rs.getString("cust_name");//客户名字
            	cust_class = rs.getString("cust_class");//客户类型
            	link_man = rs.getString("link_man");//联系人
            	consume_class = rs.getString("consume_class");//消费等级
            	consume_class_name = rs.getString("consume_class_name");//消费等级名称
            	link_info = rs.getString("link_info");//联系方式
            	cust_manage = rs.getString("cust_manage");//客户经理
            	cust_manage_name = rs.getString("cust_manage_name");//客户经理名
            	cust_manage_link = rs.getString("cust_manage_link");//客户经理电话
            	service_grade = rs.getString("service_grade");//服务等级
            	service_grade_name = rs.getString("service_grade_name");//服务等级名称
            	product_name = rs.getString("product_name");
            	address = rs.getString("address");
            	cust_grade = rs.getString("cust_grade");
            	product_id = rs.getString("product_id");
            	res_id= rs.getString("res_id");

            	// Only the logical-user-circuit query puts a numeric res_type_id in product_name;
            	// these three codes are replaced by the labels the dedicated queries use, and any
            	// other code stays as a number string.
            	if(product_name.equalsIgnoreCase("2418"))
            	{
            		product_name="ADSL用户电路";
            	}
            	else if(product_name.equalsIgnoreCase("1701"))
            	{
            		product_name="同城互联专线电路";
            	}
            	else if(product_name.equalsIgnoreCase("1702"))
            	{
            		product_name="宽带LAN专线上网电路";
            	}


        		// Every argument is a String, so the compiler cannot catch a reordering; this
        		// order must stay in step with CustInfoModel's constructor.
        		tmpitem = new CustInfoModel(subs_id,acc_nbr,cust_id, cust_code, cust_name, cust_class, link_man,
        				consume_class, consume_class_name, link_info, cust_manage, cust_manage_name, cust_manage_link,
        				service_grade, service_grade_name, product_name, address, cust_grade, product_id,res_id);

        		retList.add(tmpitem);

        		i++;
            }

        }
        catch (SQLException e)
        {
            // The message includes the full SQL text, which shows inlined id lists but only "?"
            // for bound values.
            throw new DBFinderException("查询客户号码关联信息错误，执行的SQL语句为：" + Query +
                                        "\r\n" + e.getMessage());
        }
        finally
        {
            // Runs on success and on failure, so the connection, statement and result set are
            // released even when the query throws.
            cleanUp(conn, null, pstmt, rs);
        }
        // Holds the rows passed in, followed by this query's rows.
        return retList;
    }

    //----------------------------------------------------------------------------
    // 模糊查询匹配的编码，返回以逗号分隔、带引号的编码列表（最多200个）
    private String getCustID(final String custName,final String searchType,final String TabName,final String idType)
    throws DBFinderException
    {

       Connection conn = null;
       PreparedStatement pstmt = null;
       ResultSet rs = null;
       ArrayList<String> retList=new ArrayList<String>();
       // Starts as a single space; the trim below removes it together with the padding around each
       // entry.
       String retStr=" ";

        // Table and column names are joined into the text because JDBC parameters can only carry
        // values; every caller passes fixed literals here, and only the search value is bound.
        String Query = " select " + idType  + " from "+TabName +" where " + searchType
        				+" like ? ";
        Debug.println("==================sql is :" + Query+"==================");
        String tmp_id="";int i=0;
        try
        {
            conn = getConnection();
            pstmt = conn.prepareStatement(Query);
            // Wrapping in % makes this a substring match: "abc" becomes "%abc%".
            pstmt.setString(1, "%" + custName + "%");
            rs = pstmt.executeQuery();



            while (rs.next() && i <= 199)
            {
            	// Each id is added as " 'id', ", so the list ends in a comma that the code below
            	// removes.
            	tmp_id=" '"+rs.getString(idType)+"', ";
            	retStr+=tmp_id;
            	i++;
            }

        }
        catch (SQLException e)
        {
            throw new DBFinderException("查询客户号码关联信息错误，执行的SQL语句为：" + Query +
                                        "\r\n" + e.getMessage());
        }
        finally
        {
            cleanUp(conn, null, pstmt, rs);
        }

        // Example with ids A and B: the text "  'A',  'B', " trims to "'A',  'B',", and dropping
        // the last character gives "'A',  'B'".
        retStr=retStr.trim();

        if(retStr.length()>0)
        {

        	retStr = retStr.substring(0, retStr.length()-1);
        }
        else
        {
        	// With no match the list becomes '' so the caller's IN (...) clause still has an
        	// element and the statement still parses.
        	retStr="''";
        }


        Debug.println("==================retStr is :" + retStr+"==================");

        return retStr;
    }


    //----------------------------------------------------------------------------
    private ArrayList getUserInfoByName( final String areaId, final String accNbr, final String custName, final String custCode, final String isLike,final String userName,final String userCode,final String productid)
    throws DBFinderException
    {

		// retList_1 starts as the same empty list; each chained call below replaces it with the
		// fresh list it returns.
		ArrayList retList=new ArrayList();  //返回结果数组列表
		ArrayList retList_1=retList;

		String sql_field="";
		// Shared select list, ending in a comma so that each query can append product_name and
		// res_id. The aliases must match the column names read in getUserInfoByNBR.
		// service_grade_name, consume_class_name and cust_manage_name reuse the same source
		// columns as their code fields, so they carry the same values.
		sql_field=" t.GRADE AS cust_class , r.SERVICE_GRADE as service_grade, r.SERVICE_GRADE AS service_grade_name, "+
		" t.LINK_MAN AS link_man , r.CONSUME_GRADE AS consume_class , r.CONSUME_GRADE AS consume_class_name, t.LINK_TELE AS link_info,"+
		" r.CUST_MANAGER AS cust_manage , r.CUST_MANAGER AS cust_manage_name , r.CUST_MANAGER_INFO AS cust_manage_link ,"+
		" r.ADDRESS_ID AS address, r.CUST_USER_ID AS subs_id ,r.SERVICE_NBR AS acc_nbr , t.CUST_ID AS cust_id ,"+
		"t.SPELL AS cust_code, t.CUST_NAME AS cust_name , t.CUST_GRADE as cust_grade, ";



		//电路类型：2419 DDN用户电路
		String sqlProduct_ZL_DDN_YH=" SELECT   '2419' as product_id,"+sql_field+"'DDN用户电路' as product_name , u.CIRCUIT_ID as res_id"+
		" FROM PUB_CUST t,PUB_CUST_USER r ,DAT_DDN_CIRCUIT u  "+
		"WHERE (r.SERVICE_NBR = u.A_SPECIAL_LINE_NO or r.SERVICE_NBR = u.Z_SPECIAL_LINE_NO) and nvl(u.DELETE_STATE,'0') = '0' ";

        //电路类型：1703 ATM电路
		String sqlProduct_ZL_ATM=" SELECT   '1703' as product_id,"+sql_field+"'ATM电路' as product_name , u.CIRCUIT_ID as res_id"+
		" FROM PUB_CUST t,PUB_CUST_USER r ,DAT_ATM_CIRCUIT u  "+
		"WHERE  (r.SERVICE_NBR = u.A_SPECIAL_LINE_NO or r.SERVICE_NBR = u.Z_SPECIAL_LINE_NO) and nvl(u.DELETE_STATE,'0') = '0' ";

        //电路类型：1706 帧中继电路
		String sqlProduct_FR=" SELECT   '1706' as product_id,"+sql_field+"'帧中继电路' as product_name , u.PATH_ID as res_id"+
		" FROM PUB_CUST t,PUB_CUST_USER r ,DAT_FR_PATH u  "+
		"WHERE (r.SERVICE_NBR = u.A_SPECIAL_LINE_NO or r.SERVICE_NBR = u.Z_SPECIAL_LINE_NO) and nvl(u.DELETE_STATE,'0') = '0' ";

         //电路类型：1007 传输电路
        String sqlProduct_TRS =" SELECT   '1007' as product_id,"+sql_field+"'传输电路' as product_name  , u.CIRCUIT_ID as res_id"+
        " FROM PUB_CUST t,PUB_CUST_USER r ,TRS_CIRCUIT u  "+
        "WHERE  r.SERVICE_NBR = u.CIRCUIT_NO and nvl(u.DELETE_STATE,'0') = '0' ";



        //电路类型：取 to_char(u.res_type_id) 的逻辑用户电路
        String sqlProduct_2=" SELECT   to_char(u.res_type_id) as product_id ,"+sql_field+"to_char(u.res_type_id) as product_name , u.CIRCUIT_ID"+
        " as res_id FROM PUB_CUST t,PUB_CUST_USER r ,PUB_LOG_CIRCUIT_USER u "+
        " WHERE  r.SERVICE_NBR = u.CIRCUIT_NO and nvl(u.DELETE_STATE,'0') = '0' ";


       // 电路类型：1704 数据中继电路
        String sqlProduct_34=" SELECT   '1704' as product_id,"+sql_field+"'数据中继电路' as product_name , u.CIRCUIT_ID as res_id"+
        " FROM PUB_CUST t,PUB_CUST_USER r ,PUB_LOG_CIRCUIT u  "+
        "WHERE  r.SERVICE_NBR = u.CIRCUIT_NO and nvl(u.DELETE_STATE,'0') = '0' ";

        //光路
        String sqlProduct_OptRoad=" SELECT   '1008' as product_id,"+sql_field+"'光路' as product_name , u.OPT_ROAD_ID as res_id"+
        " FROM PUB_CUST t,PUB_CUST_USER r ,OPT_ROAD u  "+
        "WHERE  ( r.SERVICE_NBR = u.OPT_ROAD_NO) and nvl(u.DELETE_STATE,'0') = '0' ";


        //用户端口
        String sqlProduct_UserPort=" SELECT   '2813' as product_id,"+sql_field+
        "'用户端口' as product_name , u.PORT_ID as res_id"+
        " FROM PUB_CUST t,PUB_CUST_USER r ,PUB_LOG_USERPORT u  "+
        "WHERE  r.SERVICE_NBR = u.TEL_NUMBER and nvl(u.DELETE_STATE,'0') = '0' ";

        //DSLAM LCS 端口
        String sqlProduct_DSLAM=" SELECT   '2415' as product_id,"+sql_field+
        "'DSLAM LCS 端口' as product_name ,  u.PORT_ID as res_id "+
        " FROM PUB_CUST t,PUB_CUST_USER r ,RME_DSLAM_PORT u  "+
        "WHERE  r.SERVICE_NBR = u.SERVICE_NO and nvl(u.DELETE_STATE,'0') = '0' ";

        //同城互联专线电路
        String sqlProduct_ZL=" SELECT   '1701' as product_id ,"+sql_field+
        "'同城互联专线电路' as product_name , u.CIRCUIT_ID as res_id"+
        " FROM PUB_CUST t,PUB_CUST_USER r ,PUB_LOG_CIRCUIT_USER u  "+
        "WHERE  r.SERVICE_NBR = u.CIRCUIT_NO and nvl(u.DELETE_STATE,'0') = '0' and u.res_type_id  =1701 ";


        //宽带LAN专线上网电路
        String sqlProduct_WWW=" SELECT   '1702' as product_id ,"+sql_field+
        "'宽带LAN专线上网电路' as product_name , u.CIRCUIT_ID as res_id"+
        " FROM PUB_CUST t,PUB_CUST_USER r ,PUB_LOG_CIRCUIT_USER u  "+
        "WHERE  r.SERVICE_NBR = u.CIRCUIT_NO and nvl(u.DELETE_STATE,'0') = '0' and u.res_type_id  =1702 ";


        //ADSL用户电路
        String sqlProduct_ADSL=" SELECT   '2418' as product_id ,"+sql_field+
       "'ADSL用户电路' as product_name , u.CIRCUIT_ID as res_id"+
        " FROM PUB_CUST t,PUB_CUST_USER r ,PUB_LOG_CIRCUIT_USER u  "+
        "WHERE  r.SERVICE_NBR = u.CIRCUIT_NO and nvl(u.DELETE_STATE,'0') = '0' and u.res_type_id  =2418 ";

		// Every base query ends in a WHERE condition on its resource table's DELETE_STATE, so the
		// clauses getUserInfoByNBR appends continue that WHERE.
		String sql="";
		// A blank or whitespace-only product id runs the nine general queries in a fixed order,
		// and rows appear in that order. The 1701, 1702 and 2418 variants are not run here; such
		// rows come through the logical-user-circuit query, whose codes are mapped to labels.
		if((productid.trim().length()==0)||(productid==null)||productid.equalsIgnoreCase("")){
			//电路模块全部查询
			retList_1=getUserInfoByNBR(areaId, accNbr, custName, custCode, isLike, userName, userCode, sqlProduct_ZL_DDN_YH,retList);
			// Each call gets the list built so far and returns a new one with its own rows
			// appended, so later calls see all earlier results.
			retList_1=getUserInfoByNBR(areaId, accNbr, custName, custCode, isLike, userName, userCode, sqlProduct_ZL_ATM,retList_1);
			retList_1=getUserInfoByNBR(areaId, accNbr, custName, custCode, isLike, userName, userCode, sqlProduct_FR,retList_1);
			retList_1=getUserInfoByNBR(areaId, accNbr, custName, custCode, isLike, userName, userCode, sqlProduct_TRS,retList_1);
			retList_1=getUserInfoByNBR(areaId, accNbr, custName, custCode, isLike, userName, userCode, sqlProduct_2,retList_1);
			retList_1=getUserInfoByNBR(areaId, accNbr, custName, custCode, isLike, userName, userCode, sqlProduct_34,retList_1);
			retList_1=getUserInfoByNBR(areaId, accNbr, custName, custCode, isLike, userName, userCode, sqlProduct_OptRoad,retList_1);
			retList_1=getUserInfoByNBR(areaId, accNbr, custName, custCode, isLike, userName, userCode, sqlProduct_DSLAM,retList_1);
			retList_1=getUserInfoByNBR(areaId, accNbr, custName, custCode, isLike, userName, userCode, sqlProduct_UserPort,retList_1);
			return retList_1;
		}else{
			//电路模块单个查询
			switch(Integer.parseInt(productid))
	        {
			   // A product id that is not an integer makes Integer.parseInt throw
			   // NumberFormatException, which GetUserInfo wraps into DAOSysException.
			   case 1701 : sql = sqlProduct_ZL;
			                break;//同城互联专线电路
			   case 1702 : sql = sqlProduct_WWW;
				            break;//宽带LAN专线上网电路
			   case 2418 : sql = sqlProduct_ADSL;
			                break;//ADSL用户电路
			   case 2419 : sql = sqlProduct_ZL_DDN_YH;
			                break;//DDN用户电路
			   case 1703 : sql = sqlProduct_ZL_ATM;
				            break;//ATM电路
			   case 1007 : sql = sqlProduct_TRS;
				            break;  //传输电路
			   case 1704 : sql = sqlProduct_34;
				            break;//数据中继电路
			   case 1008 : sql = sqlProduct_OptRoad;
				            break;  //光路
			   case 1706 : sql = sqlProduct_FR;
				            break;    //帧中继电路
			   case 2813 : sql = sqlProduct_UserPort;
				            break;//用户端口
			   case 2415 : sql = sqlProduct_DSLAM;
				            break;//DSLAM LCS 端口
			   // Any other numeric id uses the logical-user-circuit query, which has no
			   // res_type_id filter, so it returns rows of every type in that table.
			   default : sql = sqlProduct_2;
			             break;
			}
			// A single query, starting from the empty list.
			retList_1=getUserInfoByNBR(areaId, accNbr, custName, custCode, isLike, userName, userCode, sql,retList);
			return retList_1;

		}
    }

	/**
	 * Runs one sample lookup and prints the elapsed milliseconds; the response XML itself appears
	 * only through Debug output.
	 */
	public static void main(String args[]) {

		long time_bgn=System.currentTimeMillis();


		QueryUserInfo querys = new QueryUserInfo();
		// The sample sets only cust_code with is_like "0" and an empty product_id, so all nine
		// queries run with an exact CUST_ID match.
		String retXML = querys.GetUserInfo("<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"eoms_queryuserinfo\"><item><eoms><area_id type=\"string\" /><acc_nbr type=\"string\" value=\"\"/><cust_name type=\"string\" value=\"\"/><cust_code type=\"string\" value=\"75220100000001718410\"/><user_code type=\"string\" value=\"\"/><user_name type=\"string\" value=\"\"/><is_like type=\"string\" value=\"0\"/><product_name type=\"string\" value=\"\"/><product_id type=\"string\" value=\"\"/></eoms></item></interfacecode></interface>");

		System.out.println("time_all:"+(System.currentTimeMillis()-time_bgn));

	}

}
