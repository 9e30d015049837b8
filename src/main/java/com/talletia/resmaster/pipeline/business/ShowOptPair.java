/*
 * Lists the non-deleted pairs of one optical section from OPT_PAIR, ordered by PAIR_NO, and stamps
 * the section's OPT_SECT_NO onto that result. Unlike a throwing handler, it catches AppException
 * from its own steps. It then writes Value -1 and the message into the first child of whichever
 * node is output, so the caller receives a result instead of an exception. Before the pair query
 * runs, that node is an Output placeholder holding ErrorFlag; after it runs, the node is the query
 * result.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ShowOptPair extends BuizLogicHandler implements
		PipeLineConstants {
	
	public void processBuiz() throws XMLDocException {
		String optSectId = null; // 光段ID
		int result = 0; // 返回值
		// error is written out only when result becomes -1, in which case an AppException message
		// has already replaced this initial value.
		String error = PipeLineConstants.outdoors_error20; // 返回值描述
		Element tmp = null; // 临时变量
		Document doc = getDOM(); // 获取 doc
		// node is what finally goes under Outputs: this placeholder until the pair query returns,
		// then that query's result.
		Element node = doc.createElement("Output"); // 节点; an input error is reported on this one
		node.appendChild(doc.createElement("ErrorFlag"));
		
		Element outputs = null;
		Element table = null;
		Element fields = null;
		Element field = null;
		Element SPResult = null;
		NodeList nodeRecords = null;
		Element tempRecord = null;
		String cntBoxNo = "";
		NodeList  nodeFields = null;
		Element tempField;
				
	try {
		// 获取输入参数
		try {
			// Only the Value of the first Field under the input's first child is read, as the
			// section id.
			Element records = (Element) getInputContent().getFirstChild();
			// 对光段 ID 赋值
			optSectId = ((Element) records.getChildNodes().item(0)).getAttribute("Value");
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}

		// 判断输入参数
		if (optSectId.equals("")) {
			throw new AppException(outdoors_error30);
		}

		// 1、构造 SQL
		table = doc.createElement("Table");
		table.setAttribute("Name", "OPT_PAIR");
		// 创建 Fields 节点,作为子节点
		fields = doc.createElement("Fields");
		table.appendChild(fields);
		// PAIR_ID
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "PAIR_ID");
		// PAIR_NO
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "PAIR_NO");
		// OPR_STATE_ID
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "OPR_STATE_ID");
		// COLOR_ID
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "COLOR_ID");
		// PAIR_GROUP
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "PAIR_GROUP");
		// DELETE_STATE
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "DELETE_STATE");
		field.setAttribute("Output", "N");
		// "".getClass().getName() yields "java.lang.String".
		field.setAttribute("Type", "".getClass().getName());
		field.setAttribute("Condition", "=");
		// Rows whose DELETE_STATE is anything but "0" are excluded.
		field.setAttribute("Value", "0");
		// OPT_SECT_ID
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "OPT_SECT_ID");
		field.setAttribute("Output", "N");
		field.setAttribute("Type", "".getClass().getName());
		field.setAttribute("Condition", "=");
		field.setAttribute("Value", optSectId);
		//PAIR_NO Order by
		field = doc.createElement("Field");
		fields.appendChild(field);
		// PAIR_NO appears a second time with Output N only so that rows are sorted by it without
		// returning the column twice.
		field.setAttribute("Output", "N");
		field.setAttribute("Name", "PAIR_NO");
		field.setAttribute("Order", "Y");
	
		// 调用函数获取结果
		table = DynamicDAO.QueryModel(table,doc);
		// From here on, an AppException marks this query result instead of the placeholder.
		node = table;
		
		// tmp is the pair result's last child, which receives the section number below.
		tmp = (Element) table.getLastChild();
		
		
		table = doc.createElement("Table");
		table.setAttribute("Name", "OPT_OPTICAL_SECT");
		
		fields = doc.createElement("Fields");
		table.appendChild(fields);
		
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "OPT_SECT_ID");
		field.setAttribute("Value",optSectId);
		field.setAttribute("Type", "java.lang.String");
		field.setAttribute("Condition", "=");
		field.setAttribute("Output", "N");
		
		field = doc.createElement("Field");
		fields.appendChild(field);
		field.setAttribute("Name", "OPT_SECT_NO");
		
		table = DynamicDAO.QueryModel(table,doc);
		SPResult = (Element) table.getFirstChild();
		
		if (SPResult.getAttribute("Value").equals("-1")) {
			throw new AppException(SPResult.getAttribute("Description"));
		}		
		
		if (SPResult.getAttribute("Value").equals("0")) {
			// A Value of "0" reuses the same message as an empty input id.
			throw new AppException(outdoors_error30);
		}
		
		
		// 业务逻辑相关
		nodeRecords = table.getLastChild().getChildNodes();
		
		
		// Each field Value overwrites tmp's Value, so the last field of the last record wins;
		// normally this is the single OPT_SECT_NO.
		for(int node2 = 0; node2 < nodeRecords.getLength(); node2++)
		{
			tempRecord   = (Element)nodeRecords.item(node2);
			
			nodeFields = tempRecord.getChildNodes();
			
			for(int jj = 0; jj < nodeFields.getLength(); jj++ )
			{
				tempField=(Element)nodeFields.item(jj);
				cntBoxNo = tempField.getAttribute("Value");
				tmp.setAttribute("Value",cntBoxNo);
			}
		}
		} catch (AppException ae) {
			// Only AppException is caught; the -1 and its message are applied to the output node
			// after the block.
			result = -1;
			error = ae.getMessage();
		}

		// 构造输出
		// Outputs 输出节点
		outputs = doc.createElement("Outputs");
		outputs.appendChild(node);
		// NodeV is ErrorFlag in the placeholder and the status node in a query result. For
		// example, an empty id leaves the placeholder, so ErrorFlag gets Value -1 and Description
		// outdoors_error30.
		Element NodeV = (Element)node.getFirstChild();
		// 如果是异常结果,进行调整
		if (result == -1) {
			NodeV.setAttribute("Value", String.valueOf(result));
			NodeV.setAttribute("Description", error);
		}
		
		// 把结果集赋给输出容器
		setOutputContent(outputs);

	}

	// test entry
	public static void main(String[] args) {
		String xmlStr = 
			"<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
			"<Operation Type=\"6\" Staffid=\"0\" Machineip=\"\" Value=\"ShowOptPair\">" +
			"<Fields>" +
			"<Field Name=\"ObjID\" Value=\"000107010000000000001260\" Type=\"java.lang.String\"/>" +
			"</Fields>" + 
    		"</Operation>";
		
		String xmlStr2 = 
			"<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
			"<Operation Type=\"6\" Staffid=\"11\" Machineip=\"10.42.34.33\" Value=\"ShowOptPair\">" +
			"<Fields>" +
			"<Field Name=\"ObjID\" Value=\"000107010000000000001837\" Type=\"java.lang.String\"/>" +
			"</Fields>" + 
    		"</Operation>";

		System.out.println(xmlStr2);
		try {
			// A manual run with the second sample request; the bus output is printed after
			// processBuiz.
			ShowOptPair sop = new ShowOptPair();
			DOMDataBusImpl dbus = new DOMDataBusImpl(xmlStr2);
			sop.init(dbus, null, null);
			sop.processBuiz();
			System.out.println(dbus.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
