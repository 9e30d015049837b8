/*
 * Runs an external stored procedure described by an interface configuration and returns its output
 * parameters as XML. The one-argument CallProcs reads the interface code from the request, loads
 * that interface's record and passes both to the two-argument CallProcs. That method reads the
 * item values, fills and type-converts the configured input parameters, builds a JDBC call string,
 * connects directly to the host named in the interface record, executes, and then maps the outputs
 * back into a reply document. Values of parameters whose property has display style "3" pass
 * through ConvertDropControlValue before and after the call. The property DAO is created lazily
 * per instance, while the driver-registration flag is static and shared by all instances.
 */
package com.talletia.resmaster.connector.callprocs.dao;

import com.talletia.resmaster.connector.model.ComboBoxPropertyModel;
import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.connector.model.ParamConfModel;
import com.talletia.resmaster.connector.util.ConvertDropControlValue;
import com.talletia.resmaster.connector.util.InterfaceInfo;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.model.MutablePropertyModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Node;

public class CallProcsDAOSybase extends AbstractDAOImpl implements CallProcsDAO {
	private PropertyDAO propertyDAO;
	/**
	 * Passed to the superclass and to the configuration lookups (InterfaceInfo,
	 * ConvertDropControlValue, PropertyDAOFactory); the procedure itself runs on the connection
	 * built from the interface record.
	 */
	private String dsName = "java:comp/env/jdbc/ResTxDataSource";

	/**
	 * Keeps the default JNDI name above and relies on the superclass no-argument constructor.
	 */
	public CallProcsDAOSybase() throws DAOSysException {
	}

	/**
	 * The same data source name serves the superclass and every configuration lookup this DAO
	 * makes.
	 */
	public CallProcsDAOSybase(String dsName) throws DAOSysException {
		super(dsName);
		this.dsName = dsName;
	}
	/**
	 * Uses the code attribute of the first interfacecode element to select the interface record,
	 * for example code="userinformation", then passes the unchanged XML on so the parameter values
	 * can be read from it.
	 */
	public String CallProcs(String data_Xml)
			throws DBUpdateException, DBFinderException {
		String ln_String = ""; // 外部业务接口编码
		InterfaceModel ln_InterfaceModel;
		String ln_CallResultXml = ""; // 调用外部接口过程得到的XML文档
		try {
			// 从传进来的XML中解析出接口编码
			Document doc = XMLDocUtils.fromXML(data_Xml, false);
			ln_String = ((Element) doc.getDocumentElement()
					.getElementsByTagName("interfacecode").item(0))
					.getAttribute("code");
		} catch (Exception e) {
			// A parse error or a missing interfacecode element both end here: item(0) returns
			// null, so calling getAttribute on it throws, and the whole input is appended to the
			// message.
			throw new DBFinderException("传入的XML文档有错误或参数结构错 " + data_Xml + "\n"
					+ e.getMessage());
		}
		//从数据库中的接口表取数
		ln_InterfaceModel = (new InterfaceInfo(dsName)).getInterfaceInfo(ln_String);
		ln_CallResultXml = CallProcs(ln_InterfaceModel, data_Xml);
		return ln_CallResultXml;
	}

	/**
	 * 按接口配置调用外部存储过程，并以XML返回输出参数
	 */
	public String CallProcs(InterfaceModel a_Interface, String data_Xml)
			throws DBUpdateException, DBFinderException {
		String ln_String = ""; // 用于存放XML数据包
		NodeList ln_NodeList;
		String ln_CallSqlStr = "";
		// Keys are the item child element names in upper case, so <product_no value="5550100"/> is
		// stored as PRODUCT_NO -> "5550100"; the lookups below use getParaCode() unchanged, so a
		// configured code matches only when it is stored in upper case.
		HashMap ln_ItemValue = new HashMap();
		Connection cn = null;
		CallableStatement stmt = null;
		// 从传进来的XML中解析出参数和对应的值，存入到HashMap中
		try {
			Document doc = XMLDocUtils.fromXML(data_Xml, false);
			Element docElement= (Element) (doc.getDocumentElement()
				.getElementsByTagName("interfacecode").item(0)); 
			// Only the first item under the first interfacecode is read.
			ln_NodeList = ((Element)(docElement.getElementsByTagName("item").item(0))).getChildNodes();
			for (int i = 0; i < ln_NodeList.getLength(); i++) {
				// Text nodes and XML comments between children are skipped; a repeated element
				// name overwrites the earlier value, and an element with no value attribute stores
				// the empty string returned by DOM getAttribute.
				if (ln_NodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
					ln_ItemValue.put(ln_NodeList.item(i).getNodeName()
							.toUpperCase(), ((Element) ln_NodeList.item(i))
							.getAttribute("value"));
			}
		} catch (Exception e) {
			throw new DBFinderException("传入的XML文档有错误或参数结构错 " + data_Xml + "\n"
					+ e.getMessage());
		}
		// Everything up to the reply XML runs in one try whose finally closes the connection and
		// statement opened further down.
		try {
		InterfaceInfo paramConfInfo = new InterfaceInfo(dsName);
		// The array order is the positional order of the ? placeholders, so entry i is bound as
		// JDBC parameter i+1.
		ParamConfModel[] ParamConfArray = (ParamConfModel[]) paramConfInfo
				.getParamConf(a_Interface.getInterfaceID()).toArray(
						new ParamConfModel[0]);
		/**
		 * 设置输入参数的值：来自用户提供。
		 */
		for (int i = 0; i < ParamConfArray.length; i++) {
			// Para types 1 and 3 take input values. Type 3 is also registered as an output below,
			// and type 2 is output only. A configured input absent from the request keeps the
			// ParamValue it already had.
			if (ParamConfArray[i].getParaType() == 1
					|| ParamConfArray[i].getParaType() == 3) {
				if (ln_ItemValue.containsKey(ParamConfArray[i].getParaCode())) {
					Object tObject = ln_ItemValue.get(ParamConfArray[i]
							.getParaCode());					
					ParamConfArray[i].setParamValue(tObject);
				}
			}
		}
//for ComboBox
		PropertyModel[] ln_Property = (PropertyModel[]) getPropertyDAO()
		.findPropertyByRestype(a_Interface.getResTypeID()).toArray(
				new PropertyModel[0]);

		// Collects display-style "3" properties bound to an input parameter, each carrying that
		// parameter's current value, so the converter can translate them in one call.
		List propertyList = Collections.synchronizedList(new LinkedList());
		for (int i=0;i<ln_Property.length;i++){
			//处理I-II类型的输入参数下拉框赋值问题
			if(ln_Property[i].getDisplayStyle().equals("3")){
				for (int j = 0; j < ParamConfArray.length; j++) {
					// Matching is paraID against propertyId; the break means only the first
					// matching input parameter supplies the property's value.
					if (ParamConfArray[j].getParaID() == ln_Property[i].getPropertyId()&&(ParamConfArray[j].getParaType()==1||ParamConfArray[j].getParaType()==3)){						
						ln_Property[i].setPropertyValue(ParamConfArray[j].getParamValue());
						propertyList.add(new ComboBoxPropertyModel(
								false, ln_Property[i]));
						break;
					}
				}		
			}
		}
		
		
		ConvertDropControlValue converter = new ConvertDropControlValue(dsName);
		// The returned map is keyed by the property id as a string, for example "12" for property
		// 12, and each converted value replaces the value of the first parameter with that id,
		// whatever its direction.
		HashMap convertValue = converter.GetDropControlID(propertyList);
		
		for (int i = 0; i < propertyList.size(); i++) {
			int propertyID = ((ComboBoxPropertyModel) propertyList.get(i))
			.Property.getPropertyId();
			String propertyValue = convertValue.get(String.valueOf(
					propertyID)).toString();				
			for (int j = 0; j < ParamConfArray.length; j++) {
				if (ParamConfArray[j].getParaID() == propertyID) {						
					ParamConfArray[j].setParamValue(propertyValue);
					break;
				}
			}
		}
		
		/**
		 * 转换所有输入参数的数据类型
		 */
		for (int i = 0; i < ParamConfArray.length; i++) {
			// This runs after the drop-down replacement, so converted values are also typed: each
			// value is turned into text and parsed by MutablePropertyModel according to its data
			// type. Null values stay null and are bound later with setNull.
			if (ParamConfArray[i].getParaType() == 1
					|| ParamConfArray[i].getParaType() == 3) {
				Object tObject = ParamConfArray[i].getParamValue();
				if(null!=tObject){
					Object objValue = MutablePropertyModel.getPropertyValue(
							ParamConfArray[i].getDataType(), tObject.toString()); // 进行数据类型转换
					ParamConfArray[i].setParamValue(objValue);
				}
			}
		} 
		
		/**
		 * 开始出入参数部分的处理
		 */
		// 拼接出存储过程的调用语句
		
		ln_CallSqlStr = "{call " + a_Interface.getMethodName() + "(";
		Object paramvalue=null;
		// Every configured parameter gets one placeholder in array order, whether it is input,
		// output or both.
		for (int i = 0; i < ParamConfArray.length; i++) {
			ln_CallSqlStr += "?,";
			paramvalue=ParamConfArray[i].ParamValue;
			// For data type 4 with a character set configured, the string is encoded as GB2312
			// bytes and those bytes are read back under the configured character set name. Outputs
			// get the reverse mapping after execution.
			if(ParamConfArray[i].getDataType()==4
					&&paramvalue!=null 
					&&a_Interface.getCharacterSetName() != null
					&& !a_Interface.getCharacterSetName().equals("")){
				// 把字符串对象转换成字节数组
				byte[] buf = paramvalue.toString().getBytes("GB2312");		         
				// 通过字节数组与指定的字符集名生成新的字符串对象
				paramvalue = new String(buf,a_Interface.getCharacterSetName());			
			} 
			
			// Writes back the re-decoded value; for every other entry this stores the same object
			// again.
			ParamConfArray[i].setParamValue(paramvalue);
		}
		// This drops the comma after the last "?". Three parameters give "{call p(?,?,?)}";
		// none gives "{call p()}".
		if (ln_CallSqlStr.endsWith(","))
			ln_CallSqlStr = ln_CallSqlStr.substring(0, ln_CallSqlStr.length() - 1);
		ln_CallSqlStr += ")}";
		Debug.println(ln_CallSqlStr);
		try{
			// Host, database and account come from the interface record, so each call opens its
			// own DriverManager connection rather than using dsName.
			cn = getConnectionDBSource(a_Interface.getIP(),a_Interface.getDatabaseName(),a_Interface.getUserName(),a_Interface.getPassword());
			stmt = cn.prepareCall(ln_CallSqlStr);
			int temp = 0;
			Object tObject;
			//构造入出参数对象
			for (int i = 0; i < ParamConfArray.length; i++) {
				// JDBC parameter indexes start at 1, hence i+1.
				temp = i + 1;
				if(ParamConfArray[i].getParaType() == 1
						|| ParamConfArray[i].getParaType() == 3){
					tObject = ParamConfArray[i].getParamValue();
					if(null!=tObject){
						// Dates are converted to Timestamp so the time of day is kept; any other
						// object goes through setObject, which lets the driver pick the SQL type.
						if(tObject instanceof java.util.Date){				       
							stmt.setTimestamp(temp, new java.sql.Timestamp(((java.util.Date)tObject).getTime()));
						}
						else{
							stmt.setObject(temp, tObject);
						}
					}else{
						// A null input is sent as a typed SQL NULL for data types 1, 4 and 5
						// (INTEGER, VARCHAR, TIMESTAMP); for any other data type nothing is bound
						// at that index.
						switch (ParamConfArray[i].getDataType()) {
						case 1:
							stmt.setNull(temp,java.sql.Types.INTEGER);
							break;
						case 4:
							stmt.setNull(temp,java.sql.Types.VARCHAR);
							break;
						case 5:
							stmt.setNull(temp,java.sql.Types.TIMESTAMP);
							break;
						default:
						}
					}
				}
				// Not an else: a type-3 parameter is bound as an input above and also registered
				// as an output here. Outputs of data types other than 1, 4 and 5 are not
				// registered.
				if(ParamConfArray[i].getParaType() == 2
						|| ParamConfArray[i].getParaType() == 3){
					switch (ParamConfArray[i].getDataType()) {
						case 1:
							stmt.registerOutParameter(temp, java.sql.Types.INTEGER);
							break;
						case 4:
							stmt.registerOutParameter(temp, java.sql.Types.VARCHAR);
							break;	
						case 5:
							stmt.registerOutParameter(temp, java.sql.Types.TIMESTAMP);
							break;
					}		
				}		
			}
			// Outputs can be read only after execute; this loop uses the same index mapping as the
			// binding loop.
			stmt.execute();
			temp = 0;
			for (int i = 0; i < ParamConfArray.length; i++) {
				temp = i + 1;
				if(ParamConfArray[i].getParaType() == 2
						|| ParamConfArray[i].getParaType() == 3){
					// For data type 4 with a character set configured, the reverse of the input
					// mapping applies: the value is encoded under the configured character set and
					// its bytes are read back as GB2312.
					tObject = stmt.getObject(temp) ;
					//转换
					if(ParamConfArray[i].getDataType()==4
							&&tObject!=null 
							&&a_Interface.getCharacterSetName() != null
							&& !a_Interface.getCharacterSetName().equals("")){
						// 把字符串对象转换成字节数组
						byte[] buf = tObject.toString().getBytes(a_Interface.getCharacterSetName());		         
						// 通过字节数组与指定的字符集名生成新的字符串对象
						tObject = new String(buf,"GB2312");			
					}
					ParamConfArray[i].setParamValue(tObject);
				}			
			}
		}catch(Exception e){
			// Wraps any failure while connecting, binding, executing or reading outputs, and adds
			// the interface's host and database type to the message.
			throw new DBFinderException("调用外部存储过程错误!--" + a_Interface.getIP() + ":interfacetype:" + Integer.toString(a_Interface.getDatabaseType()) + "\r\n" + e.getMessage());
		}
//for ComboBox
		propertyList = Collections.synchronizedList(new LinkedList());
		for (int i=0;i<ln_Property.length;i++){
			//处理I-II类型的输出参数下拉框赋值问题
			if(ln_Property[i].getDisplayStyle().equals("3")){
				for (int j = 0; j < ParamConfArray.length; j++) {
					if (ParamConfArray[j].getParaID() == ln_Property[i].getPropertyId()&&ParamConfArray[j].getParaType()==2){						
						ln_Property[i].setPropertyValue(ParamConfArray[j].getParamValue());
						propertyList.add(new ComboBoxPropertyModel(
								false, ln_Property[i]));
						break;
					}
				}		
			}
		}
		
		convertValue = converter.GetDropControlID(propertyList);
		
		for (int i = 0; i < propertyList.size(); i++) {
			int propertyID = ((ComboBoxPropertyModel) propertyList.get(i))
			.Property.getPropertyId();
			String propertyValue = convertValue.get(String.valueOf(
					propertyID)).toString();				
			for (int j = 0; j < ParamConfArray.length; j++) {
				if (ParamConfArray[j].getParaID() == propertyID) {						
					ParamConfArray[j].setParamValue(propertyValue);
					break;
				}
			}
		}

		//处理I-II类型的输入输出参数下拉框赋值问题
		propertyList = Collections.synchronizedList(new LinkedList());
		// Third pass: type-3 values were converted before the call but then overwritten by the
		// procedure's outputs, so they are converted again here. Type-1 values are not outputs and
		// need no second pass.
		for (int i=0;i<ln_Property.length;i++){
			if(ln_Property[i].getDisplayStyle().equals("3")){
				for (int j = 0; j < ParamConfArray.length; j++) {
					if (ParamConfArray[j].getParaID() == ln_Property[i].getPropertyId()&&ParamConfArray[j].getParaType()==3){						
						ln_Property[i].setPropertyValue(ParamConfArray[j].getParamValue());
						propertyList.add(new ComboBoxPropertyModel(
								false, ln_Property[i]));
						break;
					}
				}		
			}
		}
		
		convertValue = converter.GetDropControlID(propertyList);
		
		for (int i = 0; i < propertyList.size(); i++) {
			int propertyID = ((ComboBoxPropertyModel) propertyList.get(i))
			.Property.getPropertyId();
			String propertyValue = convertValue.get(String.valueOf(
					propertyID)).toString();				
			for (int j = 0; j < ParamConfArray.length; j++) {
				if (ParamConfArray[j].getParaID() == propertyID) {						
					ParamConfArray[j].setParamValue(propertyValue);
					break;
				}
			}
		}			
		// The reply uses the same nesting as the request, interface/interfacecode(code)/item. Each
		// output becomes an element named by its parameter code; for example, a data type 1 output
		// PARAM1 returning 7 becomes <PARAM1 type="int" value="7"/>.
		Document resultDoc = XMLDocUtils.createDocument();
		Element root = resultDoc.createElement("interface");
		resultDoc.appendChild(root);
		Element child=resultDoc.createElement("interfacecode");
		child.setAttribute("code", a_Interface.getInterfaceCode());
		root.appendChild(child);		
		Element itemNode = resultDoc.createElement("item");
		child.appendChild(itemNode);		
		for (int i = 0; i < ParamConfArray.length; ++i) {
			// 仅仅处理输出参数
			if (ParamConfArray[i].getParaType() == 2
					|| ParamConfArray[i].getParaType() == 3) {
				// The parameter code is used directly as the element name; a code that is not a
				// legal XML name makes createElement throw, which ends in the catch below.
				Element temp = resultDoc.createElement(ParamConfArray[i].getParaCode()); // 参数名
				switch (ParamConfArray[i].getDataType()) {
				case 1:
					temp.setAttribute("type", "int"); // 参数类型
					break;
				case 4:
					temp.setAttribute("type", "string"); // 参数类型
					break;
				case 5:
					temp.setAttribute("type", "date"); // 参数类型
					break;
				default:
					temp.setAttribute("type", ""); // 参数类型
					break;
				}
				// Values are trimmed of leading and trailing blanks, and a null value becomes an
				// empty value attribute.
				if (ParamConfArray[i].getParamValue() != null)
					temp.setAttribute("value", ParamConfArray[i]
							.getParamValue().toString().trim()); // 参数值
				else
					temp.setAttribute("value", ""); // 参数值
				itemNode.appendChild(temp);
			}
		}
		ln_String = XMLDocUtils.toXML(resultDoc, null, null);
		} catch (Exception e) {
			// Exceptions already wrapped above are wrapped again here, keeping only their message.
			throw new DBFinderException(e.getMessage());
		} finally {
		// 关闭连接
			cleanUp(cn, stmt, null, null);
		}		
		return ln_String;
	}
	
	/**
	 * Static and read or written only under the class lock below, so the Sybase driver is
	 * registered with DriverManager once for all instances.
	 */
	private static boolean driverRegistered = false;

	/**
	 * 根据指定的IP地址、数据库名、用户名、密码连接指定的Sybase数据库。
	 * @param a_IP：指定数据库的IP地址
	 * @param a_DBName：要连接的数据库名
	 * @param a_UserName：连接需要采用的用户名
	 * @param a_Password：连接所使用的密码
	 * @return 数据库连接
	 * @throws java.sql.SQLException
	 */	
	private Connection getConnectionDBSource(String a_IP,String a_DBName,String a_UserName,String a_Password)throws SQLException{
		//注册SybDriver（只在第一次连接前注册一次）
		synchronized (CallProcsDAOSybase.class) {
			// Checking and setting the flag under the same lock stops two concurrent first calls
			// from both registering a driver. The URL places a_IP verbatim before the slash, so
			// any port must be part of a_IP.
			if (!driverRegistered) {
				DriverManager.registerDriver(new com.sybase.jdbc2.jdbc.SybDriver());
				driverRegistered = true;
			}
		}
		// 建立连接对象
		return DriverManager.getConnection("jdbc:sybase:Tds:"+a_IP+"/"+a_DBName, a_UserName,a_Password);
	}

	/**
	 * get property dao
	 * 
	 * @return
	 * @throws DAOSysException
	 */
	private PropertyDAO getPropertyDAO() throws DAOSysException {
		// Created on first use from dsName and reused by later calls on this instance.
		if (this.propertyDAO == null) {
			this.propertyDAO = PropertyDAOFactory.getDAO(this.dsName);
		}
		return this.propertyDAO;
	}
	/*
	 *  reads the table zy_ck_interface and returns the second column of the last row.
	 * @return String.
	 * 
	 */
	public String calltest() throws DAOSysException{
  	    String strSql="select * from zy_ck_interface ";
  	    String interfaceCode =new String();       
        Connection conn=null;
		PreparedStatement stmt = null;
		ResultSet rs = null;			  
		try	{
			// Uses fixed connection settings instead of an interface record.
			conn=getConnectionDBSource("203.0.113.7:4100","exsydb","<DB_USER>","<DB_PASSWORD>");   
			stmt=conn.prepareStatement(strSql);
			rs= stmt.executeQuery();
			// With no rows, the empty string created above is returned.
			while(rs.next()){				
				interfaceCode =rs.getString(2);
			}
		}catch ( SQLException ex ) {
			throw new DAOSysException( ex.getMessage() ) ;
		}finally {
			// Here the PreparedStatement goes in cleanUp's third slot, whereas CallProcs passes
			// its CallableStatement in the second slot.
			cleanUp(conn,null,stmt,rs);
		}
		return interfaceCode;	
	}	
	
	/**
	 * Builds sample requests with the default data source, sends one through the one-argument
	 * CallProcs, and prints the reply or the stack trace.
	 */
	public static void main(String[] args) throws DAOSysException {
		CallProcsDAOSybase cpd = new CallProcsDAOSybase();
		String inputXmlStr="<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
							"<interface>" +
							"<interfacecode code=\"userinformation\" >" +    					                                                           
    						"<item >"+
							"<product_no type=\"string\" value=\"5550100\" />"+
							"<case_type_id type=\"string\" value=\"30101\" />" +
							"</item></interfacecode></interface>";

		
		String inputXmlStr1="<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
							"<interface><interfacecode code=\"workresult\" >" +    					                                                           
    						"<item >"+
							"<system_code type=\"string\" value=\"1\" />"+
							"<business_no type=\"string\" value=\"2\" />" +
							"<instruction_count type=\"string\" value=\"3\" />" +
							"<instruction_no type=\"string\" value=\"4\" />"+
							"<phonenumber type=\"string\" value=\"5\" />"+
							"<office_name type=\"string\" value=\"6\" />" +
							"<equipment_type type=\"string\" value=\"7\" />"+
							"<business_type type=\"string\" value=\"8\" />"+
							"<trunk_no type=\"string\" value=\"9\" />"+
							"<trunk_orient type=\"string\" value=\"10\" />" +
							"<trunk_sub_no type=\"string\" value=\"11\" />"+
							"<equipment_no type=\"string\" value=\"12\" />"+
							"<function_code type=\"string\" value=\"13\" />"+ 
							"<on_off type=\"string\" value=\"14\" />" +
							"<abbreviate type=\"string\" value=\"15\" />"+
							"<ISDN_sub_no type=\"string\" value=\"16\" />" +
							"</item></interfacecode></interface>";

		String inputXmlStr2="<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
							"<interface><interfacecode code=\"userinformation\" >" +    					                                                           
    						"<item >"+
							"<cust_id type=\"string\" value=\"000100090000000000000089\" />"+
							"<busappbh type=\"string\" value=\"\" />" +
							"</item></interfacecode></interface>";


// Samples can hold XML comments inside item; CallProcs ignores them because it keeps only element
// children.
String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+"<interface>"
				+"<interfacecode code=\"workstart\">"
				+"<item>"
				+"<!--系统代码 -->"
				+"<system_code type=\"string\" value=\"9\"/>"
				+"<!--业务编号（97受理号）-->"
				+"<business_no type=\"string\" value=\"9\"/>"
				+"<!--97流水号-->"
				+"<business_serial type=\"string\" value=\"500113143141\"/>"
				+"<!-- 业务编号指令总数-->"
				+"<instruction_count type=\"string\" value=\"5\"/>"
				+"<!--业务编号指令号-->"
				+"<instruction_no type=\"string\" value=\"5\"/>"
				+"<!--优先级-->"
				+"<priority_no type=\"string\" value=\"3\"/>"
				+"<!--电话号码-->"
				+"<phonenumber type=\"string\" value=\"4\"/>"
				+"<!--设备类型-->"
				+"<equipment_type type=\"string\" value=\"6\"/>"
				+"<!--业务类型-->"
				+"<business_type type=\"string\" value=\"7\"/>"
				+"<!--中继字号-->"
				+"<trunk_no type=\"string\" value=\"\"/>"
				+"<!--中继方向-->"
				+"<trunk_orient type=\"string\" value=\"\"/>"
				+"<!--中继子号码-->"
				+"<trunk_sub_no type=\"string\" value=\"\"/>"
				+"<!--设备号-->"
				+"<equipment_no type=\"string\" value=\"\"/>"
				+"<!--新功能码-->"
				+"<function_code type=\"string\" value=\"\"/>"
				+"<!--开通与否-->"
				+"<on_off type=\"string\" value=\"\"/>"
				+"<!--缩位拨号数-->"
				+"<abbreviate type=\"string\" value=\"\"/>"
				+"<!--ISDN子号码-->"
				+"<ISDN_sub_no type=\"string\" value=\"\"/>"
				+"<!--附加信息-->"
				+"<inmemo type=\"string\" value=\"\"/>"
				+"</item>"
				+"</interfacecode>"
				+"</interface>";


	String xml44 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
					+"<interface>"
					+"<interfacecode code=\"workresult\">"
					+"<item>"
					+"<!--系统代码--><system_code type=\"string\" value=\"9\"/>"
					+"<!--业务编号--><business_no type=\"string\" value=\"9\"/>"
					+"<!--97流水号--><business_serial type=\"string\" value=\"500\"/>"
					+"<!-- 业务编号指令总数--><instruction_cnt type=\"string\" value=\"5\"/>"
					+"<!--业务编号指令号--><instruction_no type=\"string\" value=\"5\"/>"
					+"<!--外部系统提取数据时间--><date_time type=\"string\" value=\"2003-01-12\"/>"
					+"</item>"
					+"</interfacecode>"
					+"</interface>";		

		String res="";
		try{
			res =cpd.CallProcs(inputXmlStr2);
			System.out.println(res);		
		}catch(Exception e){
		e.printStackTrace();
		}		
	}
}
