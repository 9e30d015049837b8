/*
 * Runs a batch of data operations described by one XML input element and gathers their results
 * under a single Outputs element. processBuiz reads the operation type and the caller details from
 * the input's attributes. It then walks the input's child elements, where a Table child may
 * replace the current type, and sends each child to the matching DynamicDAO call. Inserts, deletes
 * and updates also write an operation-log entry through WriteLog, using the staff id and machine
 * ip read at the start. Outputs goes to setOutputContent only after every child has been handled,
 * so an exception part way through leaves no output set.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.QuickSearchObjAttr;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GeneralProcess extends BuizLogicHandler implements PipeLineConstants {

	public GeneralProcess() {
		super();
	}

	/**
	 * Data processing by DML operation: INSERT/DELETE/UPDATE/QUERY
	 */
	public void processBuiz() throws XMLDocException, AppException {
		// These are declared outside the try so that the values read from the input stay visible
		// to the loop below.
		String sqlType = null;
		Element tableEmt = null;
		String xmlData = null;
		String staffid = null;
		String ip = null;
		String objNo = null;
		Element contentEmt = null;
		NodeList tableList = null;
		Document domDoc = getDOM();
		Element outputs = domDoc.createElement("Outputs");
		try {
			// The input content element carries the whole request. Value is passed unchanged to
			// ExecuteSQLModel, Staffid and Machineip go into every log entry, and Type is the
			// starting operation code.
			contentEmt = (Element) getInputContent();
			xmlData = contentEmt.getAttribute("Value");
			staffid = contentEmt.getAttribute("Staffid");
			ip = contentEmt.getAttribute("Machineip");
			sqlType = contentEmt.getAttribute("Type");
			Debug.println(sqlType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// DOM getAttribute returns an empty string for an absent attribute, so a request without
		// Type stops here before any child is processed.
		if (sqlType.equals(""))
			throw new AppException(outdoors_error25);
		tableList = contentEmt.getChildNodes();
		int length = tableList.getLength();
		// Only element children are handled, so whitespace and comment nodes between tags are
		// skipped; each handled child appends exactly one result to Outputs, in document order.
		for (int j = 0; j < length; j++) {
			if (tableList.item(j).getNodeType() != Node.ELEMENT_NODE)
				continue;
			tableEmt = (Element) tableList.item(j);
			// Objno is read from every child, not only from Table elements, and is passed into
			// each log entry that child produces.
			objNo = tableEmt.getAttribute("Objno");
			String type = "";
			// Example: with Operation Type 3 and children Table Type 1 then Fields, the Table runs
			// as 1; because sqlType is overwritten, the Fields child also runs as 1, and children
			// without a Type keep the last value.
			if (tableEmt.getTagName().equals("Table")) {
				type = tableEmt.getAttribute("Type");
			}
			// a table's own type also applies to the elements that follow it
			if (type.length() != 0)
				sqlType = type;

			// The code must be a decimal integer: a non-numeric Type makes Integer.parseInt throw
			// NumberFormatException, and a number with no case below raises AppException(error3).
			switch (Integer.parseInt(sqlType)) {
			case XML_OPERATION_INSERT:
				// insert
				String tabName = tableEmt.getAttribute("Name");
				// Generate ID of the table.
				String keyField = QuickSearchObjAttr
						.GetKeyFieldSeqFTableName(tabName);
				String keyFieldType = QuickSearchObjAttr
						.GetObjTypeIdFTableName(tabName);
				String keyFieldName = QuickSearchObjAttr
						.GetKeyFieldNameFTableName(tabName);
				String objId = QuickSearchObjAttr.GenerateObjKeyFieldValue(
						keyFieldType, keyField);
				Element objFields = XMLDocUtils.getChild(tableEmt, "Fields", false);
				Element fieldEmt = domDoc.createElement("Field");
				objFields.appendChild(fieldEmt);
				fieldEmt.setAttribute("Name", keyFieldName);
				fieldEmt.setAttribute("Value", objId);
				// "".getClass().getName() yields java.lang.String, the same type name the callers'
				// Field elements use.
				fieldEmt.setAttribute("Type", "".getClass().getName());
				Element insertEmt = DynamicDAO.InsertModel(tableEmt, getDOM());
				Element retEmt = (Element) insertEmt.getFirstChild();
				// InsertModel reports failure in its first child. A Value of -1 aborts the whole
				// request, with its Description as the message, before anything is logged or
				// appended to Outputs.
				if (retEmt.getAttribute("Value").equals("-1"))
					throw new AppException(retEmt.getAttribute("Description"));
				// return the generated key with the result
				Element vEmt = (Element) insertEmt.getLastChild();
				// The generated key is added under the last child of the insert result, so the
				// caller learns the new id without running another query.
				Element rFields = domDoc.createElement("Field");
				vEmt.appendChild(rFields);

				Element rField = domDoc.createElement("Field");
				rFields.appendChild(rField);
				rField.setAttribute("Name", keyFieldName);
				rField.setAttribute("Value", objId);
				outputs.appendChild(insertEmt);
				// operation log, action type 2: insert
				WriteLog
						.write2Log(ip, staffid, "2",
								keyFieldType, objId, objNo, "", "");
				break;
			case XML_OPERATION_DELETE:
				// delete
				outputs.appendChild(DynamicDAO.DeleteModel(tableEmt, getDOM()));
				// operation log, action type 3: delete
				vEmt = QuickSearchObjAttr
						.FindTableTypeKeyFieldId(tableEmt);
				// vEmt is declared in the insert case, but the switch body is one scope, so it is
				// reused here. The DAO delete runs first; each child of the
				// FindTableTypeKeyFieldId result then yields one log entry with action 3, carrying
				// that record's Objtype and Keyfieldvalue.
				NodeList nl1 = vEmt.getChildNodes();
				for (int i = 0; i < nl1.getLength(); i++) {
					vEmt = (Element) nl1.item(i);
					WriteLog.write2Log(ip, staffid, "3", vEmt
							.getAttribute("Objtype"), vEmt
							.getAttribute("Keyfieldvalue"), objNo, "", "");
				}
				break;
			case XML_OPERATION_UPDATE: // UPDATE
				Debug.println(sqlType);
				outputs.appendChild(DynamicDAO.UpdateModel(tableEmt, getDOM()));
				try {
					System.out.println(XMLDocUtils.toXML(tableEmt, null, null));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// operation log, action type 3 for removed records, 4 for updated ones
				try {
					// The update result is appended to Outputs before logging starts. An
					// AppException raised while logging is caught and printed below, so it does
					// not change the output or abort the request.
					vEmt = QuickSearchObjAttr
							.FindTableTypeKeyFieldId(tableEmt);
					NodeList nl = vEmt.getChildNodes();
					String actionType = null;
					for (int i = 0; i < nl.getLength(); i++) {
						vEmt = (Element) nl.item(i);
						actionType = "";
						// A record whose DELETE_STATE is 1 is logged as a removal (3), and every
						// other record as an update (4). Only this case also logs MNT_STATE_ID and
						// OPR_STATE_ID; the insert and delete entries pass empty strings there.
						if (vEmt.getAttribute("DELETE_STATE").equals(
								"1"))
							actionType = "3";
						else
							actionType = "4";
						if (vEmt.getAttribute("Keyfieldvalue") != ""
								&& vEmt.getAttribute("Keyfieldvalue") != null)
							WriteLog.write2Log(ip, staffid, actionType, vEmt
									.getAttribute("Objtype"), vEmt
									.getAttribute("Keyfieldvalue"), objNo,
									vEmt.getAttribute("MNT_STATE_ID"), vEmt
											.getAttribute("OPR_STATE_ID"));
					}// for
				} catch (AppException e) {
					e.printStackTrace();
				}
				break;
			case XML_OPERATION_QUERY:
				// query
				outputs.appendChild(DynamicDAO.QueryModel(tableEmt, getDOM()));
				break;
			case XML_OPERATION_EXECSQL:
				// execute sql built from the field values
				outputs.appendChild(DynamicDAO.ExecuteSQLModel(xmlData,
						tableEmt, getDOM()));
				break;
			case 6:
				// echo the element back
				outputs.appendChild((Element) tableEmt.cloneNode(true));
				break;
			case 100:
				// sql expression
				outputs.appendChild(DynamicDAO.GetSQLResult(tableEmt, getDOM()));
				break;
			default:
				throw new AppException(error3);
			}// switch
		}// for
		// The output is set once, after the loop; when the input has no element children, Outputs
		// is set empty.
		setOutputContent(outputs);
	}

	public static void main(String[] argu) {
		String strInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Operation Type=\"3\" Staffid=\"11\">"
				+ "<Table Name=\"OPT_PAIR\">"
				+ "<Fields>"
				+ "<Field Name=\"PAIR_ID\" Output=\"N\" Value=\"000107020000000000023424\" Type=\"java.lang.String\" Condition=\"=\"/>"
				+ "<Field Name=\"AVERAGE_850AB\" Value=\"0\"/>"
				+ "<Field Name=\"AVERAGE_1310AB\" Value=\"0\"/>"
				+ "<Field Name=\"AVERAGE_1550AB\" Value=\"0\"/>"
				+ "<Field Name=\"AVERAGE_850BA\" Value=\"0\"/>"
				+ "<Field Name=\"AVERAGE_1310BA\" Value=\"0\"/>"
				+ "<Field Name=\"AVERAGE_1550BA\" Value=\"0\"/>"
				+ "</Fields>" + "</Table>" + "<Table Name=\"OPT_CONJUNCTION\">"
				+ "<Fields>"
				+ "<Field Name=\"RESA_ID\" Output=\"N\" Value=\"000107020000000000023534\" Type=\"java.lang.String\" Condition=\"=\"/>"
				+ "<Field Name=\"RESB_ID\" Output=\"N\" Value=\"000107020000000000023541\" Type=\"java.lang.String\" Condition=\"=\"/>"
				+ "<Field Name=\"INSERT_850AB\" Value=\"0\"/>"
				+ "<Field Name=\"INSERT_1310AB\" Value=\"0\"/>"
				+ "<Field Name=\"INSERT_1550AB\" Value=\"0\"/>"
				+ "<Field Name=\"INSERT_850BA\" Value=\"0\"/>"
				+ "<Field Name=\"INSERT_1310BA\" Value=\"0\"/>"
				+ "<Field Name=\"INSERT_1550BA\" Value=\"0\"/>"
				+ "</Fields>" + "</Table>" + "</Operation>";

		String strInputOp = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Operation Type=\"5\" Value=\"10\"  Staffid=\"0\" >"
				+ "<Fields>"
				+ "<Field Value=\" field_update_table,field_update_name \"  Type=\"java.lang.String\"/>"
				+ "<Field Value=\" pub_object_property \"  Type=\"java.lang.String\"/>"
				+ "<Field Value=\" is_keyfield='1' and res_type_id=200 \" Type=\"java.lang.String\"/>"
				+ "</Fields>" + "</Operation>";

		String strInputOp2 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Operation Type=\"5\" Value=\"10\"  Staffid=\"0\" >"
				+ "<Fields>"
				+ "<Field Value=\"count(*) couts\"/>"
				+ "<Field Value=\"addr_segm t\" />"
				+ "<Field Value=\"t.parent_segm_id='000102140000000000309383' and t.segm_id&lt;&gt;'000102140000000000368006' and t.delete_state='0' and t.segm_name='8\u680b' and t.segm_type=180004\" />"
				+ "</Fields>" + "</Operation>";

		String strNmsAlarm1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Operation Value=\"10\" Type=\"5\" Staffid=\"0\">"
				+ "<Fields>"
				+ "<Field Value=\"a.serial_no,a.calltime,a.alarmid,a.orialarmid,a.alarmtitle,a.alarmcreatetime,a.alarmtitle,a.alarmcreatetime,a.netype,a.nename,a.res_type_id,a.res_id,a.alarmlevel,a.alarmtype,a.alarmredeflevel,a.alarmredeftype,a.alarmlocation,a.alarmdetail,a.deal_flag,a.releasetime,a.alarmstatus,a.statustime,a.staffno\" />"
				+ "<Field Value=\"TWN_NMS_ALARM a\" />"
				+ "<Field Value=\"a.delete_state='0' and a.calltime &lt;='2007-8-2 13:47:22'\" />"
				+ "</Fields>" + "</Operation>";

		String strNmsAlarm2 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Operation Value=\"10\" Type=\"100\" Staffid=\"0\">"
				+ "<Fields>"
				+ "<Field Value=\"select a.serial_no,a.calltime,a.alarmid,a.orialarmid,a.alarmtitle,a.alarmcreatetime,a.netype,a.nename,a.res_type_id,a.res_id,a.alarmlevel,a.alarmtype,a.alarmredeflevel,a.alarmredeftype,a.alarmlocation,a.alarmdetail,a.deal_flag,a.releasetime,a.alarmstatus,a.statustime,a.staffno,a.nms_id from TWN_NMS_ALARM a  where a.delete_state='0' and a.calltime &lt;='2007-08-24 17:31:01' \" />"

				+ "</Fields>" + "</Operation>";

		try {
			GeneralProcess generalProcess = new GeneralProcess();
			// Only the type 100 sample is run. init hands the handler the bus built from the
			// string, and processBuiz must follow it; the bus is then printed with outputToXML.
			DOMDataBusImpl domDataBusline = new DOMDataBusImpl(strNmsAlarm2);
			generalProcess.init(domDataBusline, null, null);
			generalProcess.processBuiz();
			System.out.println(domDataBusline.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
