/*
 * Answers a route query by calling a stored procedure chosen from a type code, reading back the
 * rows that procedure wrote to a temporary result table, and returning them as Object elements.
 * processBuiz runs in a fixed order. It parses the positional input fields and runs the procedure
 * to get a generated ID. It then queries PIP_TEMP_ROUTER_RESULT by that ID ordered by SEQ, and for
 * the traverse type reorders the rows through RouteAnalyseDAO. Finally it sets the output and
 * deletes the temporary rows for that ID. Each DynamicDAO step reads a return code from the first
 * child of its result and throws AppException when it is -1.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.route.dao.RouteAnalyseDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class QueryRouter extends BuizLogicHandler implements PipeLineConstants {

	/**
	 * Input fields are positional: item 0 is the type code and items 1 to 4 become procedure
	 * inputs in that order, while a missing position stays null and adds no input field.
	 */
	public void processBuiz() throws XMLDocException, AppException {

		String type = null;
		String id1 = null;
		String id2 = null;
		String id3 = null;
		String id4 = null;

		// #############################################
		// 解析输入参数。
		// #############################################
		try {
			NodeList nodelist; // Field 列表
			Element element;

			// Reads the children of the input's last child; with main's sample, type is TRS, id1
			// is 701 and id2 is the long code, while items 3 and 4 are beyond the list, so
			// NodeList.item returns null and id3 and id4 stay null.
			nodelist = ((Element) getInputContent()).getLastChild()
					.getChildNodes();
			if ((nodelist.item(0)) != null) {
				element = (Element) nodelist.item(0);
				type = element.getAttribute("Value");
			}
			if ((nodelist.item(1)) != null) {
				element = (Element) nodelist.item(1);
				id1 = element.getAttribute("Value");
			}

			if ((nodelist.item(2)) != null) {
				element = (Element) nodelist.item(2);
				id2 = element.getAttribute("Value");
			}

			if ((nodelist.item(3)) != null) {
				element = (Element) nodelist.item(3);
				id3 = element.getAttribute("Value");
			}

			if ((nodelist.item(4)) != null) {
				element = (Element) nodelist.item(4);
				id4 = element.getAttribute("Value");
			}

		} catch (Exception e) {
			// Any parse failure, such as a child that is not an Element failing the cast, is
			// rethrown as AppException carrying only the message.
			throw new AppException(e.getMessage());
		}

		// #############################################
		// 构造交易请求Document
		// #############################################
		Document doc = this.getDOM();

		Element table = null;

		table = doc.createElement("Table");

		// depending on type, we select a different function.
		int hasTraverse = 0;
		int traveseType = 0;

		// Comparison ignores case, so "trs" also selects the traverse call. The first three calls
		// take five placeholders and the traverse call three; the sample gives two inputs plus the
		// one output field, which fills the three placeholders of search_traverse_router. A type
		// matching none of the four leaves Name unset.
		if ((type.compareToIgnoreCase("OPT")) == 0) {
			table.setAttribute("Name", "{call PG_PIP_router.Search_OPT_router(?,?,?,?,?)}");
		} 
		else if ((type.compareToIgnoreCase("CBL")) == 0) 
		{
			table.setAttribute("Name", "{call PG_PIP_router.Search_CBL_router(?,?,?,?,?)}");
		} 
		else if ((type.compareToIgnoreCase("PIP")) == 0)
		{
			table.setAttribute("Name", "{call PG_PIP_router.Search_PIP_router(?,?,?,?,?)}");
		}
		else if ((type.compareToIgnoreCase("TRS")) == 0)
		{
			table.setAttribute("Name", "{call PG_PIP_router.search_traverse_router(?,?,?)}");
			// These two values are read only after the temp-table query: hasTraverse picks the
			// reordering branch, and traveseType is handed to orderRouter.
			hasTraverse = 1;
			traveseType = 501;
		}

		// 构造输入Field
		Element fields = doc.createElement("Fields");
		table.appendChild(fields);

		// 输入参数
		if (id1 != null) {
			Element field = doc.createElement("Field");
			fields.appendChild(field);

			field.setAttribute("Condition", "I");

			field.setAttribute("Value", id1);

		}

		if (id2 != null) {
			Element field = doc.createElement("Field");
			fields.appendChild(field);

			field.setAttribute("Condition", "I");

			field.setAttribute("Value", id2);

		}

		if (id3 != null) {

			Element field = doc.createElement("Field");
			fields.appendChild(field);

			field.setAttribute("Condition", "I");

			field.setAttribute("Value", id3);

		}

		if (id4 != null) {
			Element field = doc.createElement("Field");
			fields.appendChild(field);

			field.setAttribute("Condition", "I");

			field.setAttribute("Value", id4);
		}

		// 构造输出参数
		Element field_out = doc.createElement("Field");
		// The single output field is appended after all inputs, so it binds the last placeholder;
		// its Type value is passed as is to ExecSPModel.
		fields.appendChild(field_out);

		field_out.setAttribute("Condition", "O");

		field_out.setAttribute("Type",
				String.valueOf(4));

		Element queryRS = doc.createElement("Fields");

		// 调用DynamicDAO的方法执行操作
		queryRS = DynamicDAO.ExecSPModel(table, doc);

		// The first child of the procedure result carries the return code and, on failure, the
		// Description used as the exception message.
		Element temp_retCode = (Element) (queryRS.getChildNodes().item(0));
		String retCode = temp_retCode.getAttribute("Value");

		if (retCode.equals("-1")) { // 处理失败
			throw new AppException(temp_retCode
					.getAttribute("Description"));
		}

		// Get the temporary assigned ID;
		Node addRetNode = queryRS.getChildNodes().item(1); // Record
		// Item 1 of the result is the returned record, and its first field is the ID under which
		// the procedure stored its rows; the same ID drives both the query and the delete below.
		Node record = addRetNode.getChildNodes().item(0); // Field: ID
		Element fieldID = (Element) (record.getChildNodes().item(0));

		String generatedID = fieldID.getAttribute("Value");

		// 查询临时结果表中该ID对应的路由结果
		Element query = doc.createElement("Table");
		// 设置需要查询的表名
		query.setAttribute("Name", "PIP_TEMP_ROUTER_RESULT");

		// 构造Fields
		fields = doc.createElement("Fields");
		query.appendChild(fields);

		Element field = doc.createElement("Field");
		fields.appendChild(field);
		// The "*" field plus the ID filter and the SEQ ordering make up the query; ID and SEQ
		// carry Output N so they are not copied into each returned row.
		field.setAttribute("Name", "*");

		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "ID");
		field.setAttribute("Condition", "=");
		field.setAttribute("Output", "N");
		field.setAttribute("Value", generatedID);

		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "SEQ");
		field.setAttribute("Output", "N");
		field.setAttribute("Order", "Y");

		// 调用DynamicDAO的方法执行操作
		queryRS = DynamicDAO.QueryModel(query, doc);

		// 检查查询结果
		Element temp = (Element) (queryRS.getChildNodes().item(0));
		// Unlike the procedure check, this code is parsed as an int, so a non-numeric Value throws
		// NumberFormatException rather than being compared.
		int resultCode = Integer.parseInt(temp.getAttribute("Value"));

		if (resultCode == -1) { // 查询失败
			throw new AppException(temp.getAttribute("Description"));
		}

		// item(1) 下为记录列表，每条记录包含若干 Field
		NodeList nl = queryRS.getChildNodes();

		// Each child of item 1 is one row, whose children are Field elements with Name and Value
		// attributes.
		nl = nl.item(1).getChildNodes();

		Element root = doc.createElement("Data");

		// main loop
		int router_counter = nl.getLength();
		if (hasTraverse == 0) {
			// Without traversal each row is copied generically: every field becomes an attribute
			// named by its Name, so the output columns follow whatever the table returns.
			for (int prop = 0; prop < nl.getLength(); prop++) {
				Node field_query = nl.item(prop);
				NodeList fieldList = field_query.getChildNodes();
				Element obj = doc.createElement("Object");
				root.appendChild(obj);

				for (int propOfField = 0; propOfField < fieldList.getLength(); propOfField++) {
					Element field_query2 = (Element) ((fieldList.item(propOfField)));
					obj.setAttribute(field_query2.getAttribute("Name"),
							field_query2.getAttribute("Value"));

				}
			}
			
		} 
		else // 如果是使用遍历算法，在这里增加一个处理
		{
			Vector rsvect = new Vector();
			for (int prop = 0; prop < nl.getLength(); prop++) {
				Node field_query = nl.item(prop);
				NodeList fieldList = field_query.getChildNodes();
				// The traverse branch keeps only the eight columns RouterQueryVO extracts by name,
				// and orderRouter decides which rows are output and in what order.
				RouterQueryVO vo = new RouterQueryVO(fieldList);
				rsvect.addElement(vo);

			}
			try {
				RouteAnalyseDAO dao = new RouteAnalyseDAO();
				Collection coll = dao.orderRouter(rsvect, traveseType);

				if (coll != null) {
					// Counting restarts so ErrorFlag matches the objects appended; if coll is
					// null, root stays empty while the counter keeps the row count.
					router_counter = 0;
					Iterator iter = coll.iterator();
					while (iter.hasNext()) {
						// 循着coll结果，构建新的Object
						RouterQueryVO temp_vo = (RouterQueryVO) iter.next();

						Element temp_obj = doc.createElement("Object");
						root.appendChild(temp_obj);

						temp_obj.setAttribute("ID", temp_vo.getID());
						temp_obj.setAttribute("LINE_CODE", temp_vo.getLINE_CODE());
						temp_obj.setAttribute("LINE_ID", temp_vo.getLINE_ID());
						temp_obj.setAttribute("LINE_TYPE", temp_vo.getLINE_TYPE());
						temp_obj.setAttribute("POINT_CODE", temp_vo.getPOINT_CODE());
						temp_obj.setAttribute("POINT_ID", temp_vo.getPOINT_ID());
						temp_obj.setAttribute("POINT_TYPE", temp_vo.getPOINT_TYPE());
						temp_obj.setAttribute("SEQ", temp_vo.getSEQ());
						temp_obj.setAttribute("ID", temp_vo.getID());
						router_counter += 1;

					}
				}
			} catch (Exception ee) {
				throw new AppException(ee.getMessage());
			}

		}

			// #############################################
		// 设置交易输出
		// #############################################
		// 设置输出Outputs
		Element eOutputs = doc.createElement("Outputs");
		// 设置输出Output
		Element eOutput = doc.createElement("Output");
		eOutputs.appendChild(eOutput);

		// 添加错误标志
		Element eErrorFlag = doc.createElement("ErrorFlag");
		eOutput.appendChild(eErrorFlag);
		// The row count, not an error code, is written as the ErrorFlag Value, and Description is
		// the constant outdoors_error20 from PipeLineConstants.
		eErrorFlag.setAttribute("Value", String.valueOf(router_counter));
		eErrorFlag.setAttribute("Description", outdoors_error20);

		// 添加查询结果集
		eOutput.appendChild(root);

		// Output is set before the temporary rows are deleted, so a failed delete still throws
		// AppException after the result has been placed.
		setOutputContent(eOutputs);

					
        // Deleting the temporary results
		
		// Step 1: construct Table element
		table = doc.createElement("Table");
		// 设置需要删除的表名
		table.setAttribute("Name", "PIP_TEMP_ROUTER_RESULT");
		
	   // Step 2: construct Fields element	
		fields = doc.createElement("Fields");
		table.appendChild(fields);
		
		// Step 3: construct Field element
		field = doc.createElement("Field");
		fields.appendChild(field);
		// The delete matches on the same generated ID, removing the rows stored under this call's
		// ID.
		field.setAttribute("Name","ID"); // Key Attribute of the table
		field.setAttribute("Condition","=");
		field.setAttribute("Value",generatedID);
		
		// Step 4: Calling DAO to delete the record
		Element deleteRS = DynamicDAO.DeleteModel(table, doc);
		Element delRetNode = (Element)deleteRS.getChildNodes().item(0);
		String deleteRetCode = delRetNode.getAttribute("Value");
		if (deleteRetCode.equals("-1")) {
			// Deleting Failed
			throw new AppException(delRetNode.getAttribute("Description"));
		}	
	}

	/**
	 * 函数功能：测试
	 */
	public static void main(String[] args) {
		// Runs the handler on a fixed TRS request with two ids, which exercises the traverse
		// branch end to end, then prints the output XML.
		String input_xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Operation Type =\"6\"><Fields>"
			    + "<Field Value=\"TRS\"/>"
				+ "<Field Value=\"701\"/>"
				+ "<Field Value=\"000107010000000000000539\"/>"
				+ "</Fields></Operation>";

		
		System.out.println(input_xml);

		try {
			QueryRouter handler = new QueryRouter();
			DOMDataBusImpl db = new DOMDataBusImpl(input_xml);

			handler.init(db, null, null);

			handler.processBuiz();
			System.out.println(db.outputToXML());
		} catch (Exception e) {

			e.printStackTrace();

		}
	}
}
