/*
 * Looks up one connect box and returns the grouped rows of PIP_TEMP_CONNECT_BOX with the box
 * number added. The input gives a box type and a box id. A stored procedure is called with them
 * and returns an operation id. That id selects the temp rows, which are read with a grouped query
 * and deleted at the end. A second query, on OPT_CONNECT_BOX or CBL_CONNECT_BOX depending on the
 * type, fetches CNT_BOX_NO, which is written onto the grouped result before it is wrapped in
 * Outputs. Each DynamicDAO answer starts with a status node, and a Value of "-1" there becomes an
 * AppException carrying its Description.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.sql.Types;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A BuizLogicHandler step: as main shows, it is initialised with a DOMDataBusImpl and then
 * processBuiz runs, reading and writing through that bus.
 */
public class ShowCntBoxTerm extends BuizLogicHandler implements
		PipeLineConstants {
	
	public void processBuiz() throws XMLDocException, AppException {
		String cntBoxType = null; // 机盒类型
		String cntBoxId = null; // 机盒ID
		Document doc = getDOM(); // 获取 doc

		// 获取输入参数
		try {
			// Fields are taken by position, not by name: item 0 is the box type and item 1 the box
			// id. A missing or non-element node fails with NullPointerException or
			// ClassCastException, which is rewrapped as AppException.
			Element inputs = (Element) getInputContent();
			NodeList records = inputs.getFirstChild().getChildNodes();
			// 对机盒类型和机盒 ID 赋值
			cntBoxType = ((Element) records.item(0))
					.getAttribute("Value");
			cntBoxId = ((Element) records.item(1))
					.getAttribute("Value");
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}

		// 判断输入参数
		if (cntBoxType.equals("")) {
			// Only the type must be non-empty; an empty box id is passed on to the procedure
			// unchecked.
			throw new AppException(outdoors_error28);
		}

		// 1、构造 SQL
		// 调用存储过程函数
		Element table = doc.createElement("Table");
		// The three placeholders are bound in order to the three Field children below: two inputs
		// (Condition I) and one output (Condition O).
		table.setAttribute("Name", "{call PG_PIP_SHOWSPREAD.SP_SHOW_CNT_BOX(?,?,?)}");
		// 创建 Fields 节点,作为子节点
		Element fields = doc.createElement("Fields");
		table.appendChild(fields);
		// 传入参数(源对象类型)
		Element field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Condition", "I");
		field.setAttribute("Value", cntBoxType);
		// 传入参数(源对象ID)
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Condition", "I");
		field.setAttribute("Value", cntBoxId);
		// 返回变量(操作ID)
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Condition", "O");
		// The output's SQL type is stored as the text of its int code.
		field.setAttribute("Type", String.valueOf(Types.INTEGER));
		fields = doc.createElement("Fields");
		// 调用存储过程函数
		table = DynamicDAO.ExecSPModel(table,doc);
		
		// 存储过程函数执行后返回的结果
		Element SPResult = (Element) table.getChildNodes().item(0);
		
		// Child 0 of the returned table is the status node; only "-1" is treated as failure.
		String oprId = SPResult.getAttribute("Value");
		if (oprId.equals("-1")) {
			throw new AppException(SPResult.getAttribute("Description"));
		}
		
		// The operation id is the Value of the first field of the first record under child 1; it
		// tags the temp rows read and later deleted.
		oprId = ((Element) table.getChildNodes().item(1).getChildNodes().item(0).getChildNodes().item(0)).getAttribute("Value");
		
		table = doc.createElement("Table");
		// SHELF_ID, MODULE_ID and LINE_ID are marked Group, so each distinct combination yields
		// one row. The MIN/MAX columns come back under their Alias names.
		table.setAttribute("Name", "PIP_TEMP_CONNECT_BOX");
		// 创建 Fields 节点,作为子节点
		fields = doc.createElement("Fields");
		table.appendChild(fields);
		
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "SHELF_ID");
		field.setAttribute("Group", "Y");
		field.setAttribute("Order", "Y");

		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "MIN(FACE_INVERSE)");
		field.setAttribute("Alias", "FACE_INVERSE");
		
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "MODULE_ID");
		field.setAttribute("Group", "Y");
		field.setAttribute("Order", "Y");
		
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "MIN(ROW_NUM)");
		field.setAttribute("Alias", "ROW_NUM");
		
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "MIN(COL_NUM)");
		field.setAttribute("Alias", "COL_NUM");
		
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "LINE_ID");
		field.setAttribute("Group", "Y");
		
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "MIN(LINE_CODE)");
		field.setAttribute("Alias", "LINE_CODE");
		
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "MIN(PAIR_SEQUENCE)");
		// MIN and MAX of PAIR_SEQUENCE give the first and last pair of each group; for example,
		// pairs 1 to 12 give MIN_SEQUENCE 1 and MAX_SEQUENCE 12.
		field.setAttribute("Alias", "MIN_SEQUENCE");
		
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "MAX(PAIR_SEQUENCE)");
		field.setAttribute("Alias", "MAX_SEQUENCE");

		field = doc.createElement("Field");
		fields.appendChild(field);
		// Output N makes OPR_ID a filter only, not a returned column.
		field.setAttribute("Name", "OPR_ID");
		field.setAttribute("Condition", "=");
		field.setAttribute("Output", "N");
		field.setAttribute("Value", oprId);
		
		table = DynamicDAO.QueryModel(table,doc);
		
		SPResult = (Element) table.getFirstChild();
		
		// 判断返回结果值,取出结果描述
		if (SPResult.getAttribute("Value").equals("-1")) {
			throw new AppException(SPResult.getAttribute("Description"));
		}
		// Outputs 输出结果集
		Element outputs = null;
		// 用于临时存放 Data 节点
		Element tmp = null;
		// tmp keeps the grouped result's last child, which receives the box number below.
		// queryResult keeps the whole table because the variable table is reused.
		tmp = (Element) table.getLastChild();
		// 查询结果,后面作为输出
		Element queryResult = table;
		
		// compareToIgnoreCase is zero only for exactly "703", since digits have no case, and that
		// selects OPT_CONNECT_BOX. Every other type, unknown ones included, reads CBL_CONNECT_BOX;
		// both branches build the same fields.
		if (cntBoxType.compareToIgnoreCase("703") == 0) {
			table = doc.createElement("Table");
			table.setAttribute("Name", "OPT_CONNECT_BOX");
			
			fields = doc.createElement("Fields");
			table.appendChild(fields);
			
			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Name", "CNT_BOX_ID");
			field.setAttribute("Value",cntBoxId);
			field.setAttribute("Type", "java.lang.String");
			field.setAttribute("Condition", "=");
			field.setAttribute("Output", "N");
			
			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Name", "CNT_BOX_NO");
		} else {
			table = doc.createElement("Table");
			table.setAttribute("Name", "CBL_CONNECT_BOX");
			
			fields = doc.createElement("Fields");
			table.appendChild(fields);
			
			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Name", "CNT_BOX_ID");
			field.setAttribute("Value",cntBoxId);
			field.setAttribute("Type", "java.lang.String");
			field.setAttribute("Condition", "=");
			field.setAttribute("Output", "N");
			
			field = doc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Name", "CNT_BOX_NO");			
		}
		
		table = DynamicDAO.QueryModel(table,doc);
		SPResult = (Element) table.getFirstChild();
		
		if (SPResult.getAttribute("Value").equals("-1")) {
			throw new AppException(SPResult.getAttribute("Description"));
		}
		
		// A Value of "0" is rejected with outdoors_error29 before any row is read.
		if (SPResult.getAttribute("Value").equals("0")) {
			throw new AppException(outdoors_error29);
		}
		
		// 业务逻辑相关
		NodeList  nodeRecords = table.getLastChild().getChildNodes();
		Element tempRecord;
		NodeList  tempNodeFields;
		Element tempField;
		String cntBoxNo = "";
		
		// Every field Value of every record overwrites tmp's Value, so only the last one remains.
		// With one matching box and the single column CNT_BOX_NO, that is its number; rows "A1"
		// then "A2" would leave "A2".
		for(int node = 0; node < nodeRecords.getLength(); node++)
		{
			tempRecord   = (Element)nodeRecords.item(node);
			tempNodeFields = tempRecord.getChildNodes();
			for(int nodef = 0; nodef <tempNodeFields.getLength(); nodef++ )
			{
				tempField=(Element)tempNodeFields.item(nodef);
				cntBoxNo = tempField.getAttribute("Value");
				tmp.setAttribute("Value", cntBoxNo);
			}
		}
		// 父节点
		outputs = doc.createElement("Outputs");
		// Outputs 输出节点
		outputs.appendChild(queryResult);
		// 赋值内容器,并向内容器中赋值
		setOutputContent(outputs);
		
		// 删除表 PIP_TEMP_CONNECT_BOX 中 (OPR_ID = oprId) 的记录
		table = doc.createElement("Table");
		// This cleanup is reached only when every earlier step succeeded, because each failure
		// above throws first.
		table.setAttribute("Name", "PIP_TEMP_CONNECT_BOX");
		// 创建 Fields 节点,作为子节点
		fields = doc.createElement("Fields");
		table.appendChild(fields);
		
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "OPR_ID");
		field.setAttribute("Condition", "=");
		field.setAttribute("Value", oprId);
		
		table = DynamicDAO.DeleteModel(table,doc);
		
		SPResult = (Element) table.getChildNodes().item(0);
		
		// 判断返回值
		if (SPResult.getAttribute("Value").equals("-1")) {
			throw new AppException(SPResult.getAttribute("Description"));
		}

	}

	// test entry
	public static void main(String[] args) {
		String xmlStr = 
			"<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Name = \"ObjType\" Value=\"803\"/><Field Name = \"ObjID\" Value=\"000108030000000000000734\"/></Fields>";

		System.out.println(xmlStr);
		try {
			// A manual run that parses the sample XML into a bus, initialises the handler with it,
			// runs processBuiz and prints the bus output.
			ShowCntBoxTerm SHS = new ShowCntBoxTerm();
			DOMDataBusImpl dbus = new DOMDataBusImpl(xmlStr);
			SHS.init(dbus, null, null);
			SHS.processBuiz();
			System.out.println(dbus.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
