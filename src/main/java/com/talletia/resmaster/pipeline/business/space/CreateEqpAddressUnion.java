/*
 * Handles an Operation request whose child elements each describe a table action; only inserts do
 * any work. processBuiz reads the operation's staff, machine and type attributes. It then lets
 * removeJointedNode drop every child whose RES_ID and ADDR_SEGM_ID pair already has an undeleted
 * ADDR_SEGM_EQP row. Each remaining child resolves its own action type. For type 1, a new key is
 * generated from the table's metadata and added as a Field, and the table element goes to
 * DynamicDAO.InsertModel. Each result, extended with the new key, is gathered under one Outputs
 * element that becomes the handler's output, and each insert is written to the log.
 */
package com.talletia.resmaster.pipeline.business.space;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.QuickSearchObjAttr;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.ResultSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 方法：CreateEqpAddressUnion
 * 用户进行插入
 */
public class CreateEqpAddressUnion extends BuizLogicHandler implements PipeLineConstants
{

	/** 
	 * <Operation Type="1" Staffid="11" Machineip="10.40.51.99">
	 * <Table Name="spaceaddresss" Type="1" Objno="bgg">
	 * <Fields>
	 * <Field Name="ADDR_NAME" Value="bgg" Type="java.lang.String"/>
	 * <Field Name="ADDR_NO" Value="bgg" Type="java.lang.String"/>
	 * </Fields>
	 * </Table>
	 * </Operation>
	 */ 
	public void processBuiz() throws XMLDocException, AppException
	{
		String strTableName = null, strOptType = null,
				strKeyFieldValue = null, strStaffID = null,
				strMachineIP = null;

		Element inputEle = null;

		// The Outputs element is created from this DOM and collects one InsertModel result per
		// inserted table.
		Document dom = getDOM();
		
		// 保存处理的Operation	
		Element opElement = dom.createElement("Outputs");
		
		try
		{	
			// Staffid and Machineip from the root input element are used only for the log entry.
			// Type is the default action type for the children.
			inputEle = (Element) getInputContent();

			// 获得操作的属性
			strStaffID = inputEle.getAttribute("Staffid");
			strMachineIP = inputEle.getAttribute("Machineip");		
			strOptType = inputEle.getAttribute("Type");			
			System.out.println(strOptType);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// An empty operation Type is rejected with error3 before any database work.
		if (strOptType.equals(""))
		{
			throw new AppException(this.error3);
		}
		try
		{
			// Children whose links already exist are removed before the child list is read, so
			// they are neither inserted nor reported. Failures here are only printed.
			removeJointedNode(inputEle);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		
		NodeList nl = inputEle.getChildNodes();

		int nLength = nl.getLength();

		String strOldObjNo = null;
		// Children that are not elements, such as whitespace text, are skipped.
		for (int i = 0; i < nLength; i++)
		{
			if (nl.item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				Element element = (Element) nl.item(i);

				/*
				  **<Table Name="spaceaddresss" Type="1" Objno="bgg">
				 */
				strOldObjNo = element.getAttribute("Objno");

				String strTempOptType = "";
				/**
				 * 只有传入的操作类型是包含为none 默认操作类型是父操作类型
				 */
				if (element.getTagName().equals("Table"))
				{
					// Only a Table element's own Type attribute is read. Other tags, and a Table
					// with an empty Type, keep the current type.
					strTempOptType = element.getAttribute("Type");
				}

				// 表操作类型
				strOptType = strTempOptType.length() == 0? strOptType:strTempOptType;
				System.out.println("strType:"+strOptType);
				System.out.println(Integer.parseInt(strOptType));
				// The type must be integer text, or parseInt throws NumberFormatException. Any
				// integer outside 1 to 6 raises error3.
				switch (Integer.parseInt(strOptType))
				{
					case 1: 
								{   //将插入的主键号得到
                                /** 
	                             * <Table Name="spaceaddresss" Type="1" Objno="bgg">
	                             * <Fields>
								 * <Field Name="ADDR_NAME" Value="bgg" Type="java.lang.String"/>
								 * <Field Name="ADDR_NO" Value="bgg" Type="java.lang.String"/>
								 * </Fields>
	                             * </Table>
                                 */ 	
							// 自动产生主键值
							strTableName = element.getAttribute("Name");

						  // The sequence name, object type id and key column name all come from
						  // the table name. The object type id and the sequence together yield the
						  // new key value.
						  String seqfield = 	QuickSearchObjAttr.GetKeyFieldSeqFTableName(strTableName);

						  String objtypeid = QuickSearchObjAttr.GetObjTypeIdFTableName(strTableName);

						  String strkeyname = QuickSearchObjAttr.GetKeyFieldNameFTableName(strTableName);

						   strKeyFieldValue= QuickSearchObjAttr.GenerateObjKeyFieldValue(objtypeid, seqfield);


						   Element elementFields = XMLDocUtils.getChild(element,"Fields",false);

						   // The generated key is added as one more Field typed java.lang.String,
						   // so InsertModel receives it along with the caller's fields.
						   Element elementField = dom.createElement("Field");

						   elementFields.appendChild(elementField);
						// 组装的元素放到Fields元素中
						elementField.setAttribute("Name",strkeyname);
						elementField.setAttribute("Value", strKeyFieldValue);
						elementField.setAttribute("Type", "".getClass()
								.getName());

						// 在添加主键元素情况下插入表
						Element updateModelEle = DynamicDAO.InsertModel(element,
								this.getDOM());

						// The first child of the result is read as the status flag. A Value of -1
						// stops the whole request with its Description, and no output is set even
						// though earlier tables were already passed to InsertModel.
						Element firstEle = (Element) updateModelEle
								.getFirstChild();

						if (firstEle.getAttribute("Value").equals("-1"))
						{
							throw new AppException(firstEle
									.getAttribute("Description"));
						}

						// The new key is reported by nesting a Field with the key name and value
						// inside a wrapper Field. The wrapper is appended to the last child of the
						// result.
						Element lastEle = (Element) updateModelEle
							.getLastChild();
						   //根据表名,取得主键和主键值
						   /**
							 * <Field Name="SPACEADDRESSS_ID" Value="000108010002014530000001"/>
							 */
						      Element elementNewField = dom.createElement("Field");
						      lastEle.appendChild(elementNewField);
						
						Element elementtwField = dom.createElement("Field");
						elementNewField.appendChild(elementtwField);
						elementtwField.setAttribute("Name",strkeyname);
						elementtwField.setAttribute("Value", strKeyFieldValue);
					
						
						// 将一次操作结果保存到返回的XML结构中
						opElement.appendChild(updateModelEle);							
							
						// 写日志
						com.talletia.resmaster.pipeline.business.WriteLog.write2Log(strMachineIP, strStaffID,"2",
										objtypeid, strKeyFieldValue, strOldObjNo, "",
										"");	
							
						break;
					}
					// Types 2 to 6 fall through to the same break and do nothing, so such tables
					// are accepted with no output and no log entry.
					case 2:
						/**
						 * <Table Name="spaceaddresss" Type="2" Objno="bgg">
                         * <Fields>
						 * <Field Name="@ADDR_ID" Value="000102130000000000130015"
						 */ 
					case 3:
						/**
						 * <Table Name="spaceaddresss" Type="3" Objno="bgg">
                         * <Fields>
						 * <Field Name="@ADDR_ID" Value="000102130000000000130015"
						 */ 
					case 4 :
						/**
						 * <UpdateList Name="spaceaddresss" Type="1" Objno="bgg">
                         * <SqlFields>
						 * <Field Name="@ADDR_ID" Value="000102130000000000130015" Type="java.lang.String">
                         * <SqlField></SqlField>
                         * <UpdateFields>
						 * <Field Name="ADDR_ID" Value="120"/>
						 */ 
					case 5 :
						/**
						 * <InsertList Name="spaceaddresss" Type="1" Objno="">
                         * <Fields>
						 * <Field Name="ADDR_ID" Value="00010214000000000013000" Type="java.lang.String">
                         * <Field Name="ADDR_NAME" Value="120号" />
						 */ 
					case 6:
						/**
						 * <OtherOpt Name="spaceaddresss" Type="1" Objno="">
                         * <ToSql Value="SELECT * FROM ADDR_FULL">
						 * <Fields ForEach="1">
                         * <Field Name="ADDR_ID"/>
						 */
						break;
                    default:
					{
						throw new AppException(this.error3);

					}
				}
			}
		}

		// 将最终处理好的XML结构放入到返回值中  
		this.setOutputContent(opElement);
		
	}
	/**
	 * 将已存在设备与段落关联的节点删除掉
	 * @param inputEle
	 */

	private int removeJointedNode(Element inputEle) throws Exception
	{

		Element curElement = inputEle;

		String strSegmId ="";
		String strResId = "";
		NodeList nl = curElement.getChildNodes(); // 获取根元素的所有子节点

	    Element currentEle;
	    NodeList appList;
	    NodeList fieldList;
		Element eleField;
		// This method uses a DAO of its own, and cleanUp is called on it in the finally block.
		BasicDAO dao = new BasicDAO();
		String sqlselect;
		ResultSet resultSet = null;
		// The length is taken once and the loop runs backward. Removing child i only shifts
		// children already visited, so no child is skipped.
		int nlength=nl.getLength();
		try
		{
			//循环判断是否存在插入已经有的数据
			for(int i=nlength-1;i>=0;i--)
			{
				if (nl.item(i).getNodeType() == Node.ELEMENT_NODE)
				{
				    currentEle = (Element) nl.item(i);
                    /**
					  *<Table Name="addr_segm_eqp" Type="1" Objno="0001082100000000000002200000">
					  *<Fields ForEach="deleted">
					  *<Field Name="res_id" Value="0001082100000000000002200000"/>
					  *<Field Name="res_type_id" Value="821"/>
					  *<Field Name="segm_type" Value="180002"/>
					  *<Field Name="segm_id" Value="222222222222222222222222222"/>
				     */
					appList = currentEle.getChildNodes();
					// The first child of each element is taken as its Fields element. It must
					// therefore be an element, with no whitespace text before it.
					fieldList = ((Element) appList.item(0)).getChildNodes();

					int num1 = fieldList.getLength();
					//获取设备号和段落号
					strResId = null;
					strSegmId = null;
			        for(int j = 0; j < num1; j++)
					{
						if (fieldList.item(j).getNodeType() == Node.ELEMENT_NODE)
						{
							eleField = (Element) fieldList.item(j);
							if(eleField.getAttribute("Name").compareToIgnoreCase("RES_ID") == 0)
							{
								strResId = eleField.getAttribute("Value");
							}
							else if(eleField.getAttribute("Name").compareToIgnoreCase("ADDR_SEGM_ID") == 0)
							{
							    strSegmId = eleField.getAttribute("Value");
							}

						}
					}
					//选择sql
					sqlselect = "SELECT COUNT(*) AS COUNT FROM ADDR_SEGM_EQP WHERE RES_ID = '"
						+ escapeSql(strResId) + "' AND " + "ADDR_SEGM_ID = '" + escapeSql(strSegmId)
						+ "' AND DELETE_STATE='0'";

					// Counts undeleted link rows for this resource and segment pair. A count above
					// zero removes the child from the input element. In the request with two
					// ADDR_SEGM_EQP tables, an existing first pair leaves only the second to
					// insert.
					resultSet = dao.excuteQuery(sqlselect);

					while (resultSet.next())
					{
						String strcount = resultSet.getString("COUNT");

						System.out.println("Count:" + strcount);
						//判断是否存在关联
						if (Integer.parseInt(strcount)>0)
						{
                             inputEle.removeChild(currentEle);
						}
						
					}
				}
			}
			resultSet.close();
			
            return 1;

		}
		catch (Exception e)
		{
			// Any failure is only written to the debug log and 1 is still returned. Children
			// checked before the failure stay removed, and the rest are kept without being
			// checked.
			Debug.println(e.getMessage());
			return 1;
		}
		finally
		{
			dao.cleanUp();
		}
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value)
	{
		// Doubling each single quote keeps a field value inside its SQL string literal: it's
		// becomes it''s.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 　　　<br>
	 *         <Operation Type="1" Staffid="11" Machineip="10.40.51.99">
	 *           <Table Name="SPACEADDRESSS" Type="1" Objno="bbg">
	 *                   <Fields>
	 *                         <Field Name="ADDR_NAME" Value="bbg" Type="java.lang.String"/>
	 *                         <Field Name="ADDR_NO" Value="bbg" Type="java.lang.String"/>
	 *                    </Fields>
	 *            </Table> <Br>
	 *       </Operation>
	 */ 
	public static void main(String args[])
	{

		// 新增参数
		String str1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			          +
					  "<Operation Type=\"1\" Staffid=\"11\" Machineip=\"10.40.51.99\">"
			          +
					  "<Table Name=\"ADDR_FULL\" Type=\"1\" Objno=\"bgg\">"
			          +
					  "<Fields>"
			       +
			 "<Field Name=\"FULL_NAME\" Value=\"bgg\" Type=\"java.lang.String\"/>"
			        +
			  "<Field Name=\"FULL_NO\" Value=\"bgg\" Type=\"java.lang.String\"/>"
			        +
					  "</Fields>"
			        +
					  "</Table>"
			        +
					  "</Operation>";

		// 新增参数
		String str2 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			          +
					  "<Operation Type=\"1\" Staffid=\"11\" Machineip=\"10.40.51.99\">"
			          +
   "<Table Name=\"ADDR_FULL_UNION\" Type=\"1\" Objno=\"000102150000000000132957\">"
			          +
					  "<Fields>"
			       
+ "<Field Name=\"ADDR_ID\" Value=\"000102150000000000132957\" Type=\"java.lang.String\"/>"
			        +
  "<Field Name=\"SUM\" Value=\"5\" Type=\"java.lang.Integer\"/>"
			        +
  "<Field Name=\"SEQ\" Value=\"1\" Type=\"java.lang.Integer\"/>"
			        +
  "<Field Name=\"SEGM_ID\" Value=\"000102140000000000131738\" Type=\"java.lang.String\"/>"
			        +
					  "</Fields>"
			        +
					  "</Table>"
			        +
					  "</Operation>";

		String str3 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			          +
					  "<Operation Type=\"1\" Staffid=\"11\" Machineip=\"10.40.51.99\">"
			          +
   "<Table Name=\"ADDR_FULL_UNION\" Type=\"1\" Objno=\"000102150000000000132989\">"
			          +
					  "<Fields>"
			       
+ "<Field Name=\"ADDR_ID\" Value=\"000102150000000000132989\" Type=\"java.lang.String\"/>"
			        +
  "<Field Name=\"SUM\" Value=\"5\" Type=\"java.lang.Integer\"/>"
			        +
  "<Field Name=\"SEQ\" Value=\"1\" Type=\"java.lang.Integer\"/>"
			        +
  "<Field Name=\"SEGM_ID\" Value=\"000102140000000000131738\" Type=\"java.lang.String\"/>"
			        +
					  "</Fields>"
			        +
					  "</Table>"
			        +
					  "</Operation>";

		String str4 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
					  +"<Operation Type=\"1\" Staffid=\"11\" Machineip=\"10.42.34.33\">"
					  +
  "<Table Name=\"ADDR_SEGM_EQP\" Type=\"1\" Objno=\"000108030000000000000007\">"
					  +"<Fields>"
					  
					  + "<Field Name=\"RES_TYPE_ID\" Value=\"803\" Type=\"java.lang.Integer\"/>"
					  +
  "<Field Name=\"RES_ID\" Value=\"000108030000000000000007\" Type=\"java.lang.String\"/>"
					  
					  +"<Field Name=\"RES_NAME\" Value=\"752HC.HHJ00/J016\" Type=\"java.lang.String\"/>"
					  +  
  "<Field Name=\"ADDR_SEGM_TYPE\" Value=\"180002\" Type=\"java.lang.Integer\"/>"
					  +"<Field Name=\"ADDR_SEGM_ID\" Value=\"000102140000000000132909\" Type=\"java.lang.String\"/>"
					  +"</Fields>"
					  +"</Table>"
					  +
  "<Table Name=\"ADDR_SEGM_EQP\" Type=\"1\" Objno=\"000108030000000000000100\">"
					  +"<Fields>"
					  + "<Field Name=\"RES_TYPE_ID\" Value=\"803\" Type=\"java.lang.Integer\"/>"
					  +
  "<Field Name=\"RES_ID\" Value=\"000108030000000000000100\" Type=\"java.lang.String\"/>"
					  
					  +"<Field Name=\"RES_NAME\" Value=\"752HC.HHJ00/J017\" Type=\"java.lang.String\"/>"
					  +  
  "<Field Name=\"ADDR_SEGM_TYPE\" Value=\"180002\" Type=\"java.lang.Integer\"/>"
					  
+"<Field Name=\"ADDR_SEGM_ID\" Value=\"000102140000000000132909\" Type=\"java.lang.String\"/>"
					  
					  +"</Fields>" 
					  +"</Table>"
					  +"</Operation>";

		String str5 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
		"<Operation Type=\"1\" Staffid=\"11\" Machineip=\"10.42.34.44\">"+
		"<Table Name=\"ADDR_SEGM_EQP\" Type=\"1\" Objno=\"000128000000000000001422\">"+
		"<Fields>"+
		 "<Field Name=\"RES_TYPE_ID\" Value=\"2800\" Type=\"java.lang.Integer\"/>"+
		 "<Field Name=\"RES_ID\" Value=\"000128000000000000001422\" Type=\"java.lang.String\"/>"+
		 "<Field Name=\"RES_NAME\" Value=\"752BL.FTJ00RSS\" Type=\"java.lang.String\"/>"+
  "<Field Name=\"ADDR_SEGM_TYPE\" Value=\"180005\" Type=\"java.lang.Integer\"/>"+ 
"<Field Name=\"ADDR_SEGM_ID\" Value=\"000102140000000000133969\" Type=\"java.lang.String\"/>"+ 
		"</Fields>"+
		"</Table>"+
		"</Operation>";


		
		try
		{
			CreateEqpAddressUnion delegateer = new CreateEqpAddressUnion();
			// Runs one sample request for a single ADDR_SEGM_EQP link. removeJointedNode drops
			// that table first if the link already exists undeleted, and the Outputs are then
			// printed.
			DOMDataBusImpl dbDataBusImpl = new DOMDataBusImpl(str5);
			delegateer.init(dbDataBusImpl, null, null);
			delegateer.processBuiz();
			System.out.println(dbDataBusImpl.outputToXML());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
