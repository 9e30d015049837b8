/*
 * Caches metadata from the pub_object_property table in static maps that link table names, object
 * type IDs, key field names, key field sequences and object-number field names, and builds dynamic
 * queries on top of them. The getters fill the maps lazily through putMap the first time bInited
 * is false. Every query is a Table/Fields/Field element tree passed to DynamicDAO.QueryModel. Its
 * result root has a status element first, where Value -1 means failure and Description holds the
 * message, and a row set last. GenerateObjKeyFieldValue, GetObjNoValue and FindTableTypeKeyFieldId
 * rely on these lookups.
 */
package com.talletia.resmaster.pipeline.helpers;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class QuickSearchObjAttr implements PipeLineConstants {
	/**
	 * Only pubKeyFieldMap and putNoFieldMap write these maps, and nothing here clears them, so
	 * metadata changes after the first load are not seen. A later row with the same key overwrites
	 * an earlier one.
	 */
	private static Map MTableName2KeyFieldName = Collections
			.synchronizedMap(new HashMap()); // 表名与主键字段名的映射
	private static Map MTableName2ObjTypeId = Collections
			.synchronizedMap(new HashMap()); // 表名与对象模型ID的映射

	private static Map MTableName2KeyFieldSeq = Collections
			.synchronizedMap(new HashMap()); // 表名与主键字段对应序列的映射
	private static Map MObjTypeId2TableName = Collections
			.synchronizedMap(new HashMap()); // 对象模型与表名映射
	private static Map MObjTypeId2KeyFieldName = Collections
			.synchronizedMap(new HashMap()); // 对象模型与表主键字段映射
	private static Map MObjTypeId2NoFieldName = Collections
			.synchronizedMap(new HashMap()); // 对象模型与表对象编号字段映射
	/**
	 * Volatile so that a getter reading true also sees every map entry written before putMap set
	 * the flag.
	 */
	private static volatile boolean bInited = false;

	// 初始化表名-主键字段映射,表名-对象模型ID映射关系
	private static void pubKeyFieldMap() throws AppException {
		Element Root = null;
		Element Tab = null;

		Element Tab_Fields = null;
		Document XMLDoc = null;
		try {
			XMLDoc = XMLDocUtils.createDocument();
		} catch (XMLDocException ex) {
			// A failure to create the DOM document is reported as an AppException carrying the
			// outdoors_error220 message.
			throw new AppException(outdoors_error220);
		}
		Element keyField = null;
		(Tab = XMLDoc.createElement("Table")).setAttribute("Name",
				"pub_object_property");
		Tab_Fields = XMLDoc.createElement("Fields");
		Tab.appendChild(Tab_Fields);
		(keyField = XMLDoc.createElement("Field")).setAttribute("Name",
				"IS_KEYFIELD");
		keyField.setAttribute("Value", "1");
		// Evaluates to "java.lang.String", so the filter value is compared as a string.
		keyField.setAttribute("Type", "".getClass().getName());
		keyField.setAttribute("Condition", "=");
		keyField.setAttribute("Output", "N");
		Tab_Fields.appendChild(keyField);
		keyField = XMLDoc.createElement("Field");
		keyField.setAttribute("Name", "FIELD_UPDATE_TABLE");
		Tab_Fields.appendChild(keyField);
		keyField = XMLDoc.createElement("Field");
		keyField.setAttribute("Name", "RES_TYPE_ID");
		Tab_Fields.appendChild(keyField);
		keyField = XMLDoc.createElement("Field");
		keyField.setAttribute("Name", "FIELD_UPDATE_NAME");
		Tab_Fields.appendChild(keyField);
		keyField = XMLDoc.createElement("Field");
		keyField.setAttribute("Name", "SEQUENCE_NAME");
		Tab_Fields.appendChild(keyField);

		Root = DynamicDAO.QueryModel(Tab, XMLDoc);
		// The first child of the result is the status element, and -1 marks a failed query.
		Element rowCount = (Element) Root.getFirstChild();
		if (rowCount.getAttribute("Value").equals("-1"))
			throw new AppException(rowCount.getAttribute("Description"));
		Element result = null;
		String value = "";
		String _value = "";
		String key_field_seq = "";
		String tableName = "";
		String ObjTypeName = "";
		String keyFieldName = "";
		result = null;
		rowCount = null;
		keyField = null;
		Tab_Fields = null;
		// The last child of the result holds one element per row, and each row's children are its
		// field elements.
		NodeList rowSet = Root.getLastChild().getChildNodes();
		for (int i = 0; i < rowSet.getLength(); i++) {
			Element row = (Element) rowSet.item(i);
			NodeList rowNodeList = row.getChildNodes();
			Element fieldElement = (Element) rowNodeList.item(0);
			tableName = fieldElement.getAttribute("Value");
			fieldElement = (Element) rowNodeList.item(1);
			value = fieldElement.getAttribute("Value");
			fieldElement = (Element) rowNodeList.item(2);
			_value = fieldElement.getAttribute("Value");
			fieldElement = (Element) rowNodeList.item(3);
			key_field_seq = fieldElement.getAttribute("Value");
			// Example: a row (T_A, 12, A_ID, SEQ_A) maps T_A to A_ID, 12 and SEQ_A, and maps type
			// 12 to A_ID and T_A.
			MTableName2KeyFieldName.put(tableName, _value);
			MTableName2ObjTypeId.put(tableName, value);
			MObjTypeId2KeyFieldName.put(value, _value);
			MTableName2KeyFieldSeq.put(tableName, key_field_seq);
			MObjTypeId2TableName.put(value, tableName);
		}
	}

	/**
	 * Selects rows with IS_DISPLAY = '2' and maps each RES_TYPE_ID to its FIELD_UPDATE_NAME, which
	 * is the object-number field read by GetObjNoFieldFObjTypeId.
	 */
	private static void putNoFieldMap() throws AppException {
		Element Root = null;
		Element Tab = null;

		Element Tab_Fields = null;
		Document XMLDoc = null;
		try {
			XMLDoc = XMLDocUtils.createDocument();
		} catch (XMLDocException ex) {
			throw new AppException(outdoors_error220);
		}
		Element keyField = null;
		(Tab = XMLDoc.createElement("Table")).setAttribute("Name",
				"pub_object_property");
		Tab_Fields = XMLDoc.createElement("Fields");
		Tab.appendChild(Tab_Fields);
		(keyField = XMLDoc.createElement("Field")).setAttribute("Name",
				"IS_DISPLAY");
		keyField.setAttribute("Value", "2");
		keyField.setAttribute("Type", "".getClass().getName());
		keyField.setAttribute("Condition", "=");
		keyField.setAttribute("Output", "N");
		Tab_Fields.appendChild(keyField);
		keyField = XMLDoc.createElement("Field");
		keyField.setAttribute("Name", "RES_TYPE_ID");
		Tab_Fields.appendChild(keyField);
		keyField = XMLDoc.createElement("Field");
		keyField.setAttribute("Name", "FIELD_UPDATE_NAME");
		Tab_Fields.appendChild(keyField);

		Root = DynamicDAO.QueryModel(Tab, XMLDoc);
		Element rowCount = (Element) Root.getFirstChild();
		if (rowCount.getAttribute("Value").equals("-1"))
			throw new AppException(rowCount.getAttribute("Description"));
		Element result = null;
		String value = "";
		String _value = "";
		String key_field_seq = "";
		String tableName = "";
		String ObjTypeName = "";
		String keyFieldName = "";
		result = null;
		rowCount = null;
		keyField = null;
		Tab_Fields = null;
		NodeList rowSet = Root.getLastChild().getChildNodes();
		for (int i = 0; i < rowSet.getLength(); i++) {
			Element row = (Element) rowSet.item(i);
			NodeList rowNodeList = row.getChildNodes();
			Element fieldElement = (Element) rowNodeList.item(0);
			value = fieldElement.getAttribute("Value");
			fieldElement = (Element) rowNodeList.item(1);
			_value = fieldElement.getAttribute("Value");
			MObjTypeId2NoFieldName.put(value, _value);
		}
	}

	/**
	 * Synchronized and rechecking the flag, so concurrent first callers load only once. If either
	 * query throws, bInited stays false and the next call retries, though entries already put
	 * remain.
	 */
	private static synchronized void putMap() throws AppException {
		if (bInited)
			return;
		pubKeyFieldMap();
		putNoFieldMap();
		bInited = true;
	}

	/**
	 * Each getter returns null for a name or ID absent from its map. Keys match as exact,
	 * case-sensitive strings.
	 */
	public static String GetKeyFieldNameFTableName(String TableName)
			throws AppException {
		if (!bInited)
			putMap();
		return (String) MTableName2KeyFieldName.get(TableName);
	}

	public static String GetObjTypeIdFTableName(String TableName)
			throws AppException {
		if (!bInited)
			putMap();
		return (String) MTableName2ObjTypeId.get(TableName);
	}

	public static String GetKeyFieldNameFObjTypeId(String TypeId)
			throws AppException {
		if (!bInited)
			putMap();
		return (String) MObjTypeId2KeyFieldName.get(TypeId);
	}

	public static String GetKeyFieldSeqFTableName(String TableName)
			throws AppException {
		if (!bInited)
			putMap();
		return (String) MTableName2KeyFieldSeq.get(TableName);
	}

	public static String GetTableNameFObjTypeId(String TypeId)
			throws AppException {
		if (!bInited)
			putMap();
		return (String) MObjTypeId2TableName.get(TypeId);
	}

	public static String GetObjNoFieldFObjTypeId(String TypeId)
			throws AppException {
		if (!bInited)
			putMap();
		return (String) MObjTypeId2NoFieldName.get(TypeId);
	}

	/** 创建对象主键域的值 */
	public static String GenerateObjKeyFieldValue(String ObjTypeCode,
			String KeyFieldSeq) throws AppException {
		// Builds an SQL expression rather than a value. For ObjTypeCode 12 and KeyFieldSeq SEQ_A
		// it yields '0001' + '0012' + SEQ_A.NEXTVAL padded to 16 digits, 24 characters in all.
		// Every call advances the sequence.
		String Seq = "'0001' || TO_CHAR(" + ObjTypeCode
				+ ",'FM0000') || TO_CHAR(" + KeyFieldSeq
				+ ".NEXTVAL,'FM0000000000000000')";
		Element KeyFieldValue = null;
		Document XMLDoc = null;
		try {
			XMLDoc = XMLDocUtils.createDocument();
		} catch (XMLDocException ex) {
			throw new AppException(outdoors_error220);
		}
		Element tab = null;
		Element keyField = null;
		Element retElement = null;
		(tab = XMLDoc.createElement("Table")).setAttribute("Name", "dual");
		Element fieldsElement = XMLDoc.createElement("Fields");
		tab.appendChild(fieldsElement);
		keyField = XMLDoc.createElement("Field");
		fieldsElement.appendChild(keyField);
		// The expression is sent as the field name against dual with the alias Id, so the database
		// evaluates it and returns one row.
		keyField.setAttribute("Name", Seq);
		keyField.setAttribute("Alias", "Id");
		retElement = DynamicDAO.QueryModel(tab, XMLDoc);
		// Reads the row set, then its first row, then that row's first field. No status check is
		// done, so a failed query surfaces as a cast or null error.
		Object obj = retElement.getLastChild();
		obj = ((Node) obj).getFirstChild();
		obj = ((Element) obj).getChildNodes().item(0);
		return ((Element) obj).getAttribute("Value");
	}

	/**
	 * 获得对象编号值
	 */
	public static String GetObjNoValue(String tableName, String keyFieldValue)
			throws AppException {
		// Filters tableName on its key field equal to keyFieldValue and returns the object-number
		// field of the first matching row. That field's name is resolved through the table's type
		// ID.
		Document XMLDoc = null;
		try {
			XMLDoc = XMLDocUtils.createDocument();
		} catch (XMLDocException ex) {
			throw new AppException(outdoors_error220);
		}
		Element tab = null;
		Element keyField = null;
		Element retElement = null;
		(tab = XMLDoc.createElement("Table")).setAttribute("Name", tableName);
		Element fieldsElement = XMLDoc.createElement("Fields");
		tab.appendChild(fieldsElement);

		keyField = XMLDoc.createElement("Field");
		fieldsElement.appendChild(keyField);
		keyField.setAttribute("Name",
				QuickSearchObjAttr.GetKeyFieldNameFTableName(tableName));
		keyField.setAttribute("Value", keyFieldValue);
		keyField.setAttribute("Type", "java.lang.String");
		keyField.setAttribute("Condition", "=");
		keyField.setAttribute("Output", "N");

		keyField = XMLDoc.createElement("Field");
		fieldsElement.appendChild(keyField);
		keyField.setAttribute("Name", QuickSearchObjAttr
				.GetObjNoFieldFObjTypeId(QuickSearchObjAttr
						.GetObjTypeIdFTableName(tableName)));
		retElement = DynamicDAO.QueryModel(tab, XMLDoc);
		String value = "";
		try {
			Object obj = retElement.getLastChild();
			obj = ((Node) obj).getFirstChild();
			Element obj_ = (Element) ((Element) obj).getChildNodes()
					.item(0);
			value = obj_.getAttribute("Value");
		} catch (Exception ex) {
			value = outdoors_error21;
		}
		return value;
	}

	/**
	 * 结构： <Fields> <相应的对象模型主键字段值> </Fields> 该函数通过给出的数据表结构，找出其中主键字段的值，存在在返回的结构中
	 * 
	 * @param table
	 *            传入的dom 对象，包含数据表结构
	 * @return 传出的对象树
	 * @throws AppException
	 */
	public static Element FindTableTypeKeyFieldId(Element table)
			throws AppException {
		// Returns an empty Fields element when the table has no known key field or type ID, or
		// when either is blank.
		String TableName = table.getAttribute("Name");
		Document XMLDoc = table.getOwnerDocument();
		Element retObj = XMLDoc.createElement("Fields");
		String KeyField = QuickSearchObjAttr
				.GetKeyFieldNameFTableName(TableName);

		String ObjTypeName = QuickSearchObjAttr
				.GetObjTypeIdFTableName(TableName);

		if (KeyField == null || ObjTypeName == null
				|| KeyField.trim().equals("") || ObjTypeName.trim().equals(""))
			return retObj;
		NodeList rowCount = null;
		Element result = null;
		int idx = 0;
		Element keyField = XMLDoc.createElement("Field");
		int flag = 0;
		// The table's first child must be its Fields element.
		Element fields = (Element) table.getFirstChild();
		NodeList fieldSet = fields.getChildNodes();
		// Copies the key value and the three state fields from the request onto one Field. Bit 1
		// of flag marks a key field that has a Condition, and bit 2 marks a key field whose Output
		// is not N.
		for (idx = 0; idx < fieldSet.getLength(); ++idx) {
			Element field = (Element) fieldSet.item(idx);
			String nodeName = field.getAttribute("Name");
			String nodeValue = field.getAttribute("Value");
			if (nodeName.equals(KeyField)) {
				keyField.setAttribute("Keyfieldvalue", nodeValue);
				keyField.setAttribute("Objtype", ObjTypeName);
				if (field.getAttribute("Condition").length() != 0) {
					// flag=1，主键域是过滤字段
					flag |= 0x1;
					if (!field.getAttribute("Output").equals("N"))
						flag |= 2;
				} else if (
				// flag=2，主键域需要返回
				!field.getAttribute("Output").equals("N"))
					flag |= 2;
			} else if (nodeName.equalsIgnoreCase("DELETE_STATE"))
				keyField.setAttribute("DELETE_STATE", nodeValue);
			else if (nodeName.equalsIgnoreCase("MNT_STATE_ID"))
				keyField.setAttribute("MNT_STATE_ID", nodeValue);
			else if (nodeName.equalsIgnoreCase("OPR_STATE_ID"))
				keyField.setAttribute("OPR_STATE_ID", nodeValue);
		}
		// When the key field is a filter, the request already holds its value, so the single Field
		// is returned without querying.
		if ((flag & 0x1) == 1) {
			retObj.appendChild(keyField);
			return retObj;
		}
		// Appends the key field as an output column to the caller's own Fields element, so the
		// passed-in table is modified.
		if ((flag & 0x1) == 0) {
			Element field = XMLDoc.createElement("Field");
			fields.appendChild(field);
			field.setAttribute("Name", KeyField);
		}
		// Runs the caller's table as given, so all of its conditions and outputs apply.
		Element retElement = DynamicDAO.QueryModel(table, XMLDoc);
		result = (Element) retElement.getChildNodes().item(0);
		// A non-numeric status Value would throw NumberFormatException here.
		if (Integer.parseInt(result.getAttribute("Value")) == -1)
			throw new AppException(result.getAttribute("Description"));
		// Builds one Field per returned row. For example, two rows give a Fields element with two
		// Field children, each with Keyfieldvalue, Objtype and any state fields returned.
		rowCount = retElement.getChildNodes().item(1).getChildNodes();
		for (int i = 0; i < rowCount.getLength(); i++) {
			NodeList rowNodeList = rowCount.item(i).getChildNodes();
			keyField = XMLDoc.createElement("Field");
			for (int j = 0; j < rowNodeList.getLength(); j++) {
				Element fieldElement = (Element) rowNodeList.item(j);
				String name = fieldElement.getAttribute("Name");
				String value = fieldElement.getAttribute("Value");
				if (name.equals(KeyField)) {
					keyField.setAttribute("Keyfieldvalue", value);
					keyField.setAttribute("Objtype", ObjTypeName);
				} else if (name.equalsIgnoreCase("DELETE_STATE"))
					keyField.setAttribute("DELETE_STATE", value);
				else if (name.equalsIgnoreCase("MNT_STATE_ID"))
					keyField.setAttribute("MNT_STATE_ID", value);
				else if (name.equalsIgnoreCase("OPR_STATE_ID"))
					keyField.setAttribute("OPR_STATE_ID", value);
			}
			retObj.appendChild(keyField);
		}
		return retObj;
	}
}
