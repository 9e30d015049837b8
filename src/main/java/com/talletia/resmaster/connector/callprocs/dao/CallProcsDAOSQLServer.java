/*
 * Runs a configured stored procedure on a SQL Server database from an XML request, and answers
 * with an XML document of the procedure's output values. The one-argument CallProcs reads the
 * interface code from the request, loads that interface's model and hands off to the two-argument
 * overload. The overload fills the configured parameters from the request and swaps dropdown-style
 * property values through ConvertDropControlValue. It then calls the procedure over a fresh JDBC
 * connection, maps the outputs back through the converter and writes the
 * interface/interfacecode/item reply. Parameters with paraType 1 or 3 are bound as inputs, and
 * those with 2 or 3 are registered as outputs.
 */
package com.talletia.resmaster.connector.callprocs.dao;

import com.microsoft.jdbc.sqlserver.SQLServerDriver;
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
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * SQLServer数据库的调用外部存储过程实现类
 */
public class CallProcsDAOSQLServer extends AbstractDAOImpl implements
		CallProcsDAO {

	/**
	 * Created on first use by getPropertyDAO from dsName, then reused for the life of this
	 * instance.
	 */
	private PropertyDAO propertyDAO;

	/**
	 * Names the data source used for interface, parameter, property and dropdown lookups; the
	 * procedure itself runs on a separate connection built from the interface model.
	 */
	private String dsName = "java:comp/env/jdbc/ResTxDataSource";

	/**
	 * Shared by all instances and read and written only under the class lock in
	 * getConnectionDBSource, so the driver is registered once per loaded class.
	 */
	private static boolean driverRegistered = false;

	/**
	 * 空的构造函数
	 */
	public CallProcsDAOSQLServer() {
	}

	/**
	 * 构造函数
	 * 
	 * @param datasourceName
	 */
	public CallProcsDAOSQLServer(String datasourceName) {
		super(datasourceName);
		// Kept in this class as well, because InterfaceInfo, ConvertDropControlValue and
		// PropertyDAOFactory take the name directly.
		this.dsName = datasourceName;
	}
	/**
	 * 调用外部过程
	 * @param strInXML String 
	 * Hint: 请先转义字符串，再传进来。
	 * @throws DBUpdateException 
	 * @throws DBFinderException 
	 * @return String 
	 * 不返回错误信息，只要调用不成功，立即抛出异常
	 */
	public String CallProcs(String strInXML) throws DBUpdateException,
			DBFinderException {

		String SqlFormat = new String();
		SqlFormat = "";
		// 解析传入XML，取得接口code
		Document InDoc = null;
		String interfaceCode = "";

		try {
            InDoc = XMLDocUtils.fromXML(strInXML, false);
            Element tagRoot = InDoc.getDocumentElement();
            // Uses only the first interfacecode element; if there is none, the cast or
            // getAttribute fails inside the try and surfaces as DBFinderException.
            Element arrCode = (Element) tagRoot.getElementsByTagName(
                    "interfacecode").item(0);
            interfaceCode = arrCode.getAttribute("code");
		} catch (Exception e1) {
			// The raw request text goes into the message, which helps trace which parameter
			// structure was rejected.
			throw new DBFinderException("传入的XML文档有错误或参数结构错 "
					+ strInXML + "\n" + e1.getMessage());
		}
		// The parsed document is only used to find the code; the overload parses strOutXML's
		// source string again on its own.
		InterfaceInfo infoDAO=new InterfaceInfo(dsName);
		InterfaceModel inter_model = infoDAO.getInterfaceInfo(interfaceCode);
		return this.CallProcs(inter_model, strInXML);
	}
    /**
     * Works in fixed stages: parse request values, bind them to the configured parameters, convert
     * dropdown inputs, coerce types, build and run the call, convert dropdown outputs, and write
     * the reply XML. Every failure becomes DBFinderException, and the connection and statement are
     * released in the finally block.
     */
    public String CallProcs(InterfaceModel InterfaceModel, String strInXML)
    throws DBUpdateException, DBFinderException {
		//返回参数PackageXML文档
		String strOutXML = new String();
		// Keys are upper-cased element names, so <CircTypeCD value="001"/> becomes "CIRCTYPECD" ->
		// "001"; the lookup by getParaCode is case-sensitive, so configured codes must be upper
		// case to match.
		HashMap ParaDicts = new HashMap();
		//传入参数XML文档
		Document InDoc = null;
		// Hint: 提到前面来是为了能在finally块中进行关闭
		Connection con = null;
		CallableStatement cs = null;
		String SqlFormat = "";

		//对象传入参数XML进行解析

		try {
            InDoc = XMLDocUtils.fromXML(strInXML, false);

			Element tagRoot = InDoc.getDocumentElement();
			Element arrCode = (Element) tagRoot
					.getElementsByTagName("interfacecode").item(0);

			// Only the first item element is read; any further item elements are ignored.
			Element ParaItem = (Element) arrCode
					.getElementsByTagName("item").item(0);

			NodeList nlist = ParaItem.getChildNodes();
			//解析传入参数XML中item的子项
			for (int i = 0; i < nlist.getLength(); i++) {
				// 取得传入参数结构中,每一个标记项
				if (nlist.item(i).getNodeType() == Node.ELEMENT_NODE) {
					Node nCurrent = nlist.item(i);
					String scode = nCurrent.getNodeName().toUpperCase();
					// DOM returns an empty string for a missing value attribute, so such a
					// parameter is still present with "" as its value.
					String svalue = ((Element) nCurrent).getAttribute("value");
					ParaDicts.put(scode, svalue);
				}
			}

		} catch (Exception e1) {
			throw new DBFinderException("传入的XML文档有错误或参数结构错 "
					+ strInXML + "\n" + e1.getMessage());
		}
		// The order of this configured array fixes the placeholder positions in the call, so
		// position i in the array is JDBC index i + 1.
		try {
			// 返回过程参数的配置
			ParamConfModel[] paramconfs = (ParamConfModel[]) new InterfaceInfo(
					dsName).getParamConf(InterfaceModel.getInterfaceID())
					.toArray(new ParamConfModel[0]);
			//根据传入的参数重新对传入过程的参数定位赋值
			for (int i = 0; i < paramconfs.length; i++) {
		      	
				//取得需要作为传入参数的属性值
				if (paramconfs[i].getParaType() == 1
						|| paramconfs[i].getParaType() == 3) {
					//前台传过来的值中有该参数
					if (ParaDicts.containsKey(paramconfs[i].getParaCode())) {
						Object paramvalue;
						paramvalue = ParaDicts.get(paramconfs[i]
										.getParaCode());
						// Only parameters named in the request get a value here; others keep
						// whatever the configuration loaded.
						paramconfs[i].setParamValue(paramvalue);
					}
				}
			}

			// 资源类型的属性列表
			PropertyModel[] Properties = (PropertyModel[]) getPropertyDAO()
					.findPropertyByRestype(
							InterfaceModel.getResTypeID()).
					toArray(new PropertyModel[0]);

			//判断如果有属性是为下拉列表，那么查询出下拉列表的ID
			//下拉属性列表
			List vDropPros = Collections
					.synchronizedList(new LinkedList());
			// 加入下拉列表的参数，包括输入和输入输出参数 
			for (int i = 0; i < Properties.length; i++) {
				// Display style "3" marks a dropdown property whose submitted value has to be
				// converted before the call.
				if (Properties[i].getDisplayStyle().equals("3")) {
					for (int j = 0; j < paramconfs.length; j++) {
						// 添加下拉参数数组，用来取ID
						if ( paramconfs[j].getParaID() ==  Properties[i].getPropertyId()
								&& (paramconfs[j].getParaType() == 1
								|| paramconfs[j].getParaType() == 3)) {
							Properties[i].setPropertyValue(paramconfs[j].getParamValue());
							vDropPros.add(new ComboBoxPropertyModel(false,
									Properties[i]));
							// Only the first input parameter tied to each property is taken.
							break;// 进入外部循环
						}
					}
				}
			}

			// The converter is asked once for every collected dropdown and returns a map keyed by
			// property id as a string, e.g. property 12 under "12".
			ConvertDropControlValue CCVfanchor = new ConvertDropControlValue(
					dsName);
			// 查询出下拉列表所对应特征的编码
			HashMap DicPropertyVs = CCVfanchor.GetDropControlID(vDropPros);

			// 下拉列表ID编码
			int dropID = 0;
			// 赋值操作
			for (int i = 0; i < vDropPros.size(); i++) {
				// Each converted value replaces the value of the first parameter whose ParaID
				// equals the property id.
				dropID = ((ComboBoxPropertyModel) vDropPros.get(i)).Property
						.getPropertyId();
				String dropValue = DicPropertyVs.get(String.valueOf(dropID)).toString();
				for (int j = 0; j < paramconfs.length; j++) {
					// 添加下拉参数数组，用来取ID
					if (paramconfs[j].getParaID() == dropID) {
						paramconfs[j].setParamValue(dropValue);
						break;
					}
				}
			}

			//对参数进行转换，转换成JAVA形式
			for (int i = 0; i < paramconfs.length; i++) {
				//取得需要作为传入参数的属性值
				if (paramconfs[i].getParaType() == 1
						|| paramconfs[i].getParaType() == 3) {
					Object paramvalue = paramconfs[i].getParamValue();
					if (paramvalue != null) {
						// Coercion runs after the dropdown swap, so converted values are typed
						// too; a null value is left null and later bound with setNull.
						Object paramObj= MutablePropertyModel.getPropertyValue(
								paramconfs[i].getDataType(), paramvalue
										.toString());
						paramconfs[i].setParamValue(paramObj);
					}
				}
			}

			//定义SQL语句的格式
			SqlFormat = "{call " + InterfaceModel.getMethodName() + "(";

			// One placeholder is added per configured parameter, outputs included: for three
			// parameters and method P the text becomes "{call P(?,?,?)}". With none, the last
			// character is "(" rather than ",", so the result is "{call P()}".
			for (int i = 0; i < paramconfs.length; i++) {
				SqlFormat += "?,";
			}
			// 去掉逗号
			if (SqlFormat.charAt(SqlFormat.length() - 1) == ',')
				SqlFormat = SqlFormat.substring(0, SqlFormat.length() - 1);

			SqlFormat += ")}";
			// The final call text is traced before it is run.
			Debug.println(SqlFormat);

			// This inner handler adds the host and database type to the message so a failing call
			// can be tied to its interface.
			try {
                //传入过程语句执行
				con = getConnectionDBSource(InterfaceModel.getIP(),
                        InterfaceModel.getDatabaseName(),
                        InterfaceModel.getUserName(),
                        InterfaceModel.getPassword());
				// The connection is opened per call from the interface's host, database name and
				// credentials, not from dsName.
				cs = con.prepareCall(SqlFormat);
				
				int j = 0;
				// 参数位置与参数配置的顺序一致
				for (int i = 0; i < paramconfs.length; i++) {
                    // 取得传入参数结构中,有录入属性的属性项
                    if (paramconfs[i].getParaType() == 1
                            || paramconfs[i].getParaType() == 3) {
                        Object objValue = paramconfs[i].getParamValue();
                        if (objValue != null) {
                            // 数据库根据传入的参数类型进行判断处理
                            // 将参变量按参数类型设值
                            if(objValue instanceof Date){
                                // A Date is bound as a Timestamp so its time of day reaches the
                                // procedure; every other type goes through setObject.
                                cs.setTimestamp(i + 1,new Timestamp(((Date)objValue).getTime()));
                            }else{
                            cs.setObject(i + 1, objValue);
                            }
                        } else {
                            // 数据库根据传入的参数置空类型记性判断处理
                            switch (paramconfs[i].getDataType()) {
                                // The SQL null type follows the configured data type (1 integer, 4
                                // varchar, 5 timestamp); other data types get no setNull call.
                                case 1:// 数字
                                    cs.setNull(i + 1, java.sql.Types.INTEGER);
                                    break;
                                case 4:// 字符串
                                    cs.setNull(i + 1, java.sql.Types.VARCHAR);
                                    break;
                                case 5:// 日期时间型
                                    cs.setNull(i + 1, java.sql.Types.TIMESTAMP);
                                    break;
                            }
                        }
                    }
                    // 取得传入参数结构中,有输出属性的属性项
                    if (paramconfs[i].getParaType() == 2
                            || paramconfs[i].getParaType() == 3) {
                        // A type 3 parameter reaches both this block and the input block above, so
                        // it is both bound and registered at the same index.
                        switch (paramconfs[i].getDataType()) {
                            case 1:// 数字
                                cs.registerOutParameter(i + 1, java.sql.Types.INTEGER);
                                break;
                            case 4:// 字符串
                                cs.registerOutParameter(i + 1, java.sql.Types.VARCHAR);
                                break;
                            case 5:// 日期时间型
                                cs.registerOutParameter(i + 1, java.sql.Types.TIMESTAMP);
                        }
                    }
                }
				// Output values can only be read after this execute.
				cs.execute();

				j = 0;
				for (int i = 0; i < paramconfs.length; i++) {
					// 取得传入参数结构中,有输出属性的属性项
					if (paramconfs[i].getParaType() == 2
							|| paramconfs[i].getParaType() == 3) {

						// Each output is read back at the same index at which it was registered.
						Object objValue = cs.getObject(i + 1);
						// 添加判断，只有在取出字符串的时候才有字符集转换
						if (paramconfs[i].getDataType() == 4  //字符串
							&& objValue != null
							&& InterfaceModel.getCharacterSetName() != null                                                      
							&& !InterfaceModel.getCharacterSetName().equals("")) {

							// String outputs are turned into bytes with the interface's character
							// set name and rebuilt as GB2312 text; when no character set is
							// configured, the value passes through unchanged.
							byte[] btValue=objValue.toString().getBytes(InterfaceModel.getCharacterSetName());
							objValue=new String(btValue,"GB2312");
						}
						paramconfs[i].setParamValue(objValue);
					}
				}
			} catch (Exception e2) {
				// Any failure while connecting, binding, executing or reading is reported with the
				// target host.
				throw new DBFinderException("调用外部存储过程错误!--"
						+ InterfaceModel.getIP()+
                        ":interfacetype:"+Integer.toString(InterfaceModel.getDatabaseType())
						+ "\r\n" + e2.getMessage());

			}
			// 输出过程参数的PROPERTY
			//根据返回的参数定位赋值

			//判断如果有属性是为下拉列表，那么查询出下拉列表的ID
			//下拉属性列表
			vDropPros = Collections
					.synchronizedList(new LinkedList());

			// 加入下拉列表的输出参数
			for (int i = 0; i < Properties.length; i++) {
				// This pass collects dropdown properties tied only to output parameters (type 2),
				// using the values the procedure returned.
				if (Properties[i].getDisplayStyle().equals("3")) {
					for (int j = 0; j < paramconfs.length; j++) {
						// 添加下拉参数数组，用来取ID
						if (paramconfs[j].getParaID() == Properties[i]
								.getPropertyId()
								&& paramconfs[j].getParaType() == 2) {
							Properties[i]
									.setPropertyValue(paramconfs[j].getParamValue());
							vDropPros.add(new ComboBoxPropertyModel(false,
									Properties[i]));
							break;//进入外部循环
						}
					}
				}
			}

			//查询出下拉列表所对应特征的编码
			DicPropertyVs = CCVfanchor.GetDropControlID(vDropPros);

			//下拉列表ID编码
			dropID = 0;
			//赋值操作
			for (int i = 0; i < vDropPros.size(); i++) {
				// As with the inputs, each converted value overwrites the first parameter with the
				// matching ParaID.
				dropID = ((ComboBoxPropertyModel) vDropPros.get(i)).Property.getPropertyId();
				String dropValue = DicPropertyVs.get(String.valueOf(dropID)).toString();
				for (int j = 0; j < paramconfs.length; j++) {
					//添加下拉参数数组，用来取ID
					if ( paramconfs[j].getParaID() ==  dropID) {
						paramconfs[j].setParamValue(dropValue);
						break;
					}
				}
			}

			//下拉属性列表
			vDropPros = Collections
					.synchronizedList(new LinkedList());
			//加入下拉列表的输入输出参数
			for (int i = 0; i < Properties.length; i++) {
				// A third pass handles input-output parameters (type 3), whose values now come
				// from the procedure rather than the request.
				if (Properties[i]
						.getDisplayStyle()
						.equals("3")) {
					for (int j = 0; j < paramconfs.length; j++) {
						
						//添加下拉参数数组，用来取ID
						if (paramconfs[j].getParaID() == Properties[i]
								.getPropertyId()
							&& paramconfs[j].getParaType() == 3) {
							
							Properties[i]
									.setPropertyValue(paramconfs[j].getParamValue());
							vDropPros.add(new ComboBoxPropertyModel(false,
									Properties[i]));
							break;//进入外部循环
						}
					}
				}
			}
			
			//查询出下拉列表所对应特征的编码
			DicPropertyVs = CCVfanchor.GetDropControlID(vDropPros);

			//下拉列表ID编码
			dropID = 0;
			//赋值操作
			for (int i = 0; i < vDropPros.size(); i++) {
				dropID = ((ComboBoxPropertyModel) vDropPros.get(i)).Property.getPropertyId();
				String dropValue = DicPropertyVs.get(String.valueOf(dropID)).toString();
				for (int j = 0; j < paramconfs.length; j++) {
					//添加下拉参数数组，用来取ID
					if (paramconfs[j].getParaID() == dropID) {
						paramconfs[j].setParamValue(dropValue);
						break;
					}
				}
			}
			//构造传出XML
			//创建XML文档
			Document doc = XMLDocUtils.createDocument();
			// 生成实例节点
			Element packNd = doc.createElement("interface");
			// The reply mirrors the request shape, with interface, then interfacecode carrying the
			// code, then a single item.
			doc.appendChild(packNd);
			// 生成数据格式类型节点
			Element intNd = doc.createElement("interfacecode");
			intNd.setAttribute("code", InterfaceModel.getInterfaceCode());
			packNd.appendChild(intNd);

			Element pNd = doc.createElement("item");
			intNd.appendChild(pNd);

			for (int i = 0; i < paramconfs.length; i++) {
				// 取得传入参数结构中,有输出属性的属性项
				if (paramconfs[i].getParaType() == 2 || paramconfs[i].getParaType() == 3) {
					//生成参数子节点
					Element vNd = doc.createElement(paramconfs[i]
							.getParaCode());
					// One child per output or input-output parameter, named by its configured
					// code, in configuration order.
					pNd.appendChild(vNd);
		
					//根据数据类型设置值类型
					switch (paramconfs[i].getDataType()) {
					// Data types 1, 4 and 5 map to "int", "string" and "date"; any other type gets
					// an empty type attribute.
					case 1:
						vNd.setAttribute("type", "int");
						break;
					case 4:
						vNd.setAttribute("type", "string");
						break;
					case 5:
						vNd.setAttribute("type", "date");
						break;
					default:
						vNd.setAttribute("type", "");
						break;
					}

					//根据数据值设置属性
					if (paramconfs[i].getParamValue() != null ){
						// Values are trimmed, and a null value is written as an empty string so
						// the attribute is present either way.
						vNd.setAttribute("value", paramconfs[i].getParamValue()
                              .toString().trim()); //去掉前后空格
                    }else{
                        vNd.setAttribute("value", "");
                    }
				}
			}
			strOutXML = XMLDocUtils.toXML(doc, null, null);
			return strOutXML;

		} catch (Exception ex) {
			// Only the message is kept when rewrapping, including the message of the inner
			// DBFinderException.
			throw new DBFinderException(ex.getMessage());
		} finally {
            // Runs on success and on failure; con and cs are still null when the failure came
            // before they were opened.
            cleanUp(con, cs, null, null);
        }

	}
	/**
	 * 根据连接信息获取连接对象
	 * @param strURL DB Server的IP地址
	 * @param dbname DB Server的数据库名称
	 * @param userid 访问DB Server的 用户名
	 * @param pwd    访问DB Server的 密码
	 * @return Connection 一个创建后的连接
	 */
	private Connection getConnectionDBSource(String strURL, String dbname,
			String userid, String pwd) throws SQLException {
		// The driver is registered once, and a new connection is opened each time to the
		// server named in the interface configuration.
		synchronized (CallProcsDAOSQLServer.class) {
			// Checked and set under the class lock, so concurrent first calls register the driver
			// once.
			if (!driverRegistered) {
				DriverManager.registerDriver(new com.microsoft.jdbc.sqlserver.SQLServerDriver());
				driverRegistered = true;
			}
		}
		Connection DBConn = DriverManager.getConnection("jdbc:microsoft:sqlserver://"
				+ strURL + ";DatabaseName="+ dbname,userid,pwd);
		return DBConn;
 	}

	/**
	 * 返回属性操作类的一个实例
	 * @return PropertyDAO 一个属性操作类的实例
	 */
	private PropertyDAO getPropertyDAO() throws DAOSysException {
		// The lazy creation is not synchronized, so two threads sharing an instance may each
		// create a DAO.
		if (propertyDAO == null) {
			propertyDAO = PropertyDAOFactory.getDAO(dsName);
		}
		return propertyDAO;
	}
	
	public static void main(String[] args) {
		CallProcsDAOSQLServer s=new CallProcsDAOSQLServer();
        // A sample request with one string parameter under interface code "cncworkflow", run
        // against the default data source name.
        String a="<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"cncworkflow\" ><item ><CircTypeCD type=\"string\" value=\"001\" /></item></interfacecode></interface>";
        try {
            String xml = s.CallProcs(a);
            System.out.println(xml);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

}
