/*
 * Expands one name template into a batch of address segment rows under a common parent.
 * processBuiz reads the action element, creates the BasicDAO held in the dao field and hands the
 * param children to doAddSegm. That method reads the shared column values through getParam, looks
 * up the parent's standard name, builds every name from the template's '%' slots and passes each
 * name to AddSegm, which writes one INSERT. The result goes back as an Output element holding one
 * ErrorFlag, and cleanUp is called on the DAO on every path.
 */
package com.talletia.resmaster.pipeline.business.space;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.business.space.module.SegmVO;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.QuickSearchObjAttr;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 批量产生段落，先将模板中的%，去划出来放到一个Arraylist中存起来，然们依次取出产生段落 　
 */
public class BatchAddSegm extends BuizLogicHandler implements PipeLineConstants
{
	/**
	 * Shared by doAddSegm and AddSegm. processBuiz creates it before calling them and cleans it up
	 * in its finally block, so those methods expect to run inside a processBuiz call.
	 */
	BasicDAO dao = null;

	/**
	 * 处理 addsegm 操作，结果以 Output/ErrorFlag 返回
	 */
	public void processBuiz() throws AppException, XMLDocException
	{

		Debug.println("SpaceAddressBuiz`s processBuiz is beging");

		// The first child of the input content is taken as the action element. Its name attribute
		// chooses the work, staffid becomes the operator on every row, and its children form the
		// param list.
		Element curElement = (Element) getInputContent();

		Element actionElement = (Element) curElement.getFirstChild();

		Document document = getDOM(); // 获得Document

		String strActionName = XMLDocUtils.getAttribute(actionElement, "name",
				false);
		String strStaffID = XMLDocUtils.getAttribute(actionElement, "staffid",
				false);
		String strMachineIP = XMLDocUtils.getAttribute(actionElement,
				"machineip", false);

		boolean bOpResult = false;

		Node root = null;

		NodeList paraList = actionElement.getChildNodes();
		try
		{
			dao = new BasicDAO();
			// Only the action name addsegm, in any letter case, runs the batch. Any other name
			// yields ErrorFlag Value -1 with error2.
			if (strActionName.compareToIgnoreCase("addsegm") == 0)
			{
				bOpResult = doAddSegm(paraList, strStaffID);
				// 最终返回操作成功-1与描述
				if (bOpResult)
				{
					// doAddSegm returns false only when an AddSegm call does, which gives Value -1
					// with error1. True gives Value 1 with okInfo.
					root = document.createElement("Output");
					Element elementError = document.createElement("ErrorFlag");
					root.appendChild(elementError);
					elementError.setAttribute("Value", "1");
					elementError.setAttribute("Description", okInfo);
					

				}
				else
				{
					root = document.createElement("Output");
					Element elementError = document.createElement("ErrorFlag");
					root.appendChild(elementError);
					elementError.setAttribute("Value", "-1");
					elementError.setAttribute("Description", error1);

				}
			}
			else
			{
				root = document.createElement("Output");
				Element elementError = document.createElement("ErrorFlag");
				root.appendChild(elementError);
				elementError.setAttribute("Value", "-1");
				elementError.setAttribute("Description", error2);
			}
		}
		catch (DAOSysException e)
		{
			// Database errors and all other failures are logged and rethrown as AppException
			// carrying only the message, so no Output is set when anything fails.
			Debug.println("user exception is " + e.getMessage());
			throw new AppException(e.getMessage());
		}
		catch (Exception e)
		{
			Debug.println("user exception is " + e.getMessage());
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}

		this.setOutputContent(root);
	}

	public boolean doAddSegm(NodeList paraList, String staffID)
			throws XMLDocException, Exception
	{
		/**
		 * <param name="parent_segm_id" value="000020070000000000000001"/> <param
		 * name="segm_type" value="110007"/> <param name="outside" value="0"/>
		 * <param name="status" value="1"/> <param name="post_code" value="0"/> <param
		 * name="outregion" value="0"/> <param name="is_city" value="0"/> <param
		 * name="is_band" value="0"/> <param name="is_user" value="0"/> <param
		 * name="notes" value="..."/> <param name="template" value="0号"/> <param
		 * name="%1" value="1" from="1" to="1000"/>
		 * 
		 */
		SegmVO segm = new SegmVO();
		String sqlSelect;
		// Every getParam result is read at index 0, which holds the value attribute. A param
		// missing from the request leaves an empty list, and get(0) then throws.
		segm.strParentSegmID = (String) getParam(paraList, "parent_segm_id")
				.get(0);// 上级段落

		segm.strSegmType = (String) getParam(paraList, "segm_type").get(0); // 段落类型
		segm.strOutside = (String) getParam(paraList, "outside").get(0); // 单双号
		segm.strStatus = (String) getParam(paraList, "status").get(0); // 段落状态
		segm.strOutRegion = (String) getParam(paraList, "outregion").get(0); // 外部区
		segm.strPostCode = (String) getParam(paraList, "post_code").get(0); // 邮政编码

		segm.strIsCity = (String) getParam(paraList, "is_city").get(0); // 是否城市热点
		segm.strIsBand = (String) getParam(paraList, "is_band").get(0); // 是否高带庭
		segm.strIsUser = (String) getParam(paraList, "is_user").get(0); // 是否商业用户
		segm.strNotes = (String) getParam(paraList, "notes").get(0); // 备注

		// 取得上级段落的记录标准名
		sqlSelect = "SELECT A.STAND_NAME FROM ADDR_SEGM A  WHERE A.SEGM_ID= '"
				+ escapeSql(segm.strParentSegmID) + "' AND A.DELETE_STATE='0'";
		String parentStandName = "";
		// With no matching undeleted parent row, the prefix stays empty and the standard names
		// hold no parent part.
		ResultSet resultSet = dao.excuteQuery(sqlSelect);
		if (resultSet.next())
		{
			parentStandName = resultSet.getString("STAND_NAME");
		}

		// 成产段落名称,段落标准名称
		String template = (String) getParam(paraList, "template").get(0);
		// end marks the last '%' handled and starts at -1, so the first literal begins at index 0.
		// The template must contain at least one '%'; with none, start is -1 and the first
		// substring call throws.
		int start = 0, end = -1, count = 0;
		start = template.indexOf('%', end + 1);
		ArrayList a_per = new ArrayList();// 用来存放排列产生的段落
		int a, b, c;
		// Seeding the list with one empty prefix gives the first slot something to build on. Each
		// slot then replaces the list with every old prefix joined to every number, so slots of 3
		// and 2 values give 6 names.
		a_per.add("");// 开始时要先添加一个空的

		do
		{
			// This is the literal text between the previous '%' and this one. The i-th '%' is
			// filled from the param named %i, whose value, from and to attributes give the mode
			// and the inclusive bounds.
			String tempStr = template.substring(end + 1, start);

			count++;
			String per = "%" + Integer.toString(count);

			ArrayList arrayPerameters = getParam(paraList, per);
			a = Integer.parseInt((String) arrayPerameters.get(0));
			b = Integer.parseInt((String) arrayPerameters.get(1));
			c = Integer.parseInt((String) arrayPerameters.get(2));

			// 生成段落
			ArrayList a_per_temp = new ArrayList(a_per); // 中间参数数组表
			a_per.clear();
			// 扫描a_per_temp！
			for (int i = 0; i < a_per_temp.size(); i++)
			{
				int start_arrange = 0, end_arrange = 0, step = 0;

				// 连号排列
				if (a == 1)
				{
					start_arrange = b;
					end_arrange = c + 1;
					step = 1;
				}
				// 单号排列
				if (a == 2)
				{
					// Mode 2 keeps odd numbers. from is raised to the next odd value, and the
					// exclusive end is c+1 when c is odd or c when it is even. from 1 to 6 gives
					// 1, 3, 5.
					start_arrange = b + (b % 2 == 0 ? 1 : 0);
					end_arrange = c + (c % 2);
					step = 2;
				}
				// 双号排列
				if (a == 3)
				{
					// Mode 3 keeps even numbers, from the next even value up to c inclusive. from
					// 1 to 6 gives 2, 4, 6.
					start_arrange = b + (b % 2);
					end_arrange = c + 1;
					step = 2;
				}
				// 排列添加
				for (int j = start_arrange; j < end_arrange; j += step)
				{
					a_per.add(String.valueOf(a_per_temp.get(i)) + tempStr + j);
				}
			}
			// After the last slot, end holds the position of the final '%', so the text after it
			// becomes a suffix shared by all names.
			end = start;
			start = template.indexOf('%', start + 1);
		} while (start >= 0);

		// 所有段落生成！插入数据库。
		for (int i = 0; i < a_per.size(); i++)
		{
			// 段落名称
			segm.strSegmName = (String) a_per.get(i)
					+ template.substring(end + 1, template.length());
			// 段落编号
			segm.strSegmNO = segm.strSegmName;
			// 段落标准名称
			segm.strStandName = parentStandName + segm.strSegmName;
			// Template %号 in mode 2 from 1 to 6 gives 1号, 3号 and 5号. Each name is both the name
			// and the number, and the standard name is prefixed by the parent's. The same SegmVO
			// is overwritten for every row.
			if (!AddSegm(segm, staffID))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Writes one ADDR_SEGM row with a newly generated key, the staff id as both creator and
	 * modifier, SYSDATE stamps and delete state 0. It returns true or throws.
	 */
	public boolean AddSegm(SegmVO segm, String staffID) throws Exception
	{
		String sql;

		// 取得该段落的id
		String id = QuickSearchObjAttr.GenerateObjKeyFieldValue("214",
				"SEQ_ADDR_SEGM");

		// Text values go inside quotes with single quotes doubled. outside, status and outregion
		// go unquoted after sqlNumber, so each of them must parse as a number.
		sql = "INSERT INTO ADDR_SEGM("
				+ "SEGM_ID,SEGM_TYPE,SEGM_NAME,SEGM_NO,PARENT_SEGM_ID,OUTSIDE,STATUS,OUTREGION,POST_CODE,"
				+ "IS_CITY,IS_BAND,IS_USER,STAND_NAME,NOTES,MODIFY_OP,MODIRY_DATE,DELETE_STATE,CREATE_OP,CREATE_DATE"
				+ ")VALUES('" + id + "','" + escapeSql(segm.strSegmType) + "','"
				+ escapeSql(segm.strSegmName) + "','" + escapeSql(segm.strSegmNO) + "','"
				+ escapeSql(segm.strParentSegmID) + "'," + sqlNumber(segm.strOutside) + ","
				+ sqlNumber(segm.strStatus) + "," + sqlNumber(segm.strOutRegion) + ",'"
				+ escapeSql(segm.strPostCode) + "','" + escapeSql(segm.strIsCity) + "','"
				+ escapeSql(segm.strIsBand) + "','" + escapeSql(segm.strIsUser) + "','"
				+ escapeSql(segm.strStandName) + "','" + escapeSql(segm.strNotes) + "','"
				+ escapeSql(staffID) + "',SYSDATE,'0','" + escapeSql(staffID)
				+ "',SYSDATE)";
		dao.excuteUpdate(sql);
		return true;
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value)
	{
		// Doubling each single quote keeps the value one SQL string literal: it's becomes it''s.
		return value == null ? null : value.replace("'", "''");
	}

	// 将数值参数规范为SQL数值字面量
	private static String sqlNumber(String value)
	{
		// BigDecimal rejects anything that is not a plain number with NumberFormatException, and
		// toPlainString writes exponents out, so 1E+2 becomes 100.
		return value == null ? null : new BigDecimal(value.trim()).toPlainString();
	}

	/**
	 * Returns the value, from and to attributes of the first child whose name matches, ignoring
	 * case, or an empty list when none matches. Every child is cast to Element.
	 */
	private ArrayList getParam(NodeList paraList, String paraName)
			throws XMLDocException
	{

		ArrayList arrayPerameters = new ArrayList();

		int numPara = paraList.getLength();

		for (int i = 0; i < numPara; i++)
		{
			Element node = (Element) paraList.item(i);

			if (XMLDocUtils.getAttribute(node, "name", false)
					.compareToIgnoreCase(paraName) == 0)
			{
				arrayPerameters.add(XMLDocUtils.getAttribute(node, "value",
						false));
				arrayPerameters.add(XMLDocUtils.getAttribute(node, "from",
						false));
				arrayPerameters.add(XMLDocUtils.getAttribute(node, "to", false));
				break;
			}
		}
		return arrayPerameters;
	}

	/**
	 * 测试用例
	 */
	public static void main(String[] args)
	{
		// Sample request using template %号 with slot %1 in mode 2 from 1 to 6, which yields the
		// names 1号, 3号 and 5号 under the given parent.
		String str = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><objectaction><action name=\"addsegm\" machineip=\"10.42.34.44\" staffid=\"11\">"
				+ "<param name=\"parent_segm_id\" value=\"000102140000000000133944\"/>"
				+ "<param name=\"segm_type\" value=\"180007\"/>"
				+ "<param name=\"outside\" value=\"0\"/>"
				+ "<param name=\"status\" value=\"160004\"/>"
				+ "<param name=\"post_code\" value=\"210000\"/>"
				+ "<param name=\"outregion\" value=\"0\"/>"
				+ "<param name=\"is_city\" value=\"0\"/>"
				+ "<param name=\"is_band\" value=\"0\"/>"
				+ "<param name=\"is_user\" value=\"0\"/>"
				+ "<param name=\"region_id\" value=\"0\"/>"
				+ "<param name=\"notes\" value=\"...\"/>"
				+ "<param name=\"template\" value=\"%号\"/>"
				+ "<param name=\"%1\" value=\"2\" from=\"1\" to=\"6\"/>"
				+ "</action></objectaction>";

		Debug.println(str);

		try
		{
			BatchAddSegm action = new BatchAddSegm();
			DOMDataBusImpl dbDataBusImpl = new DOMDataBusImpl(str);

			action.init(dbDataBusImpl, null, null);
			action.processBuiz();

			Debug.println(dbDataBusImpl.outputToXML());

			System.out.println(dbDataBusImpl.outputToXML());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
