package com.talletia.resmaster.rme.buizJump.model;

import com.talletia.resmaster.helpers.RMEConstants;

import java.io.Serializable;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 业务跳转信息对象
 */

class BusiModel implements Serializable, AbstractModel, RMEConstants {
	private String term_or_port_no; // 端口号
	private String term_or_port_id; // 端口ID
	private String case_type_id; // 查询业务的类型
	private String buiz_restypeid; // 业务的资源类型
	private String buiz_restype; // 业务的资源类型名称
	private String buiz_res_id; // 业务的资源ID
	private String buiz_res_no; // 业务的资源编号

	public BusiModel() {
		term_or_port_no = "";
		term_or_port_id = "";
		case_type_id = "";
		buiz_restypeid = "";
		buiz_res_id = "";
		buiz_res_no = "";
		buiz_restype = "";
	}

	/**
	 * Parameter order differs from field declaration order: term_or_port_id precedes
	 * term_or_port_no and buiz_restype precedes buiz_restypeid, so swapped arguments compile
	 * without error; nothing here rejects null.
	 */
	public BusiModel(String term_or_port_id, String term_or_port_no,
			String case_type_id, String buiz_restype, String buiz_restypeid,
			String buiz_res_id, String buiz_res_no) {
		this.term_or_port_no = term_or_port_no;
		this.term_or_port_id = term_or_port_id;
		this.case_type_id = case_type_id;
		this.buiz_restypeid = buiz_restypeid;
		this.buiz_res_id = buiz_res_id;
		this.buiz_res_no = buiz_res_no;
		this.buiz_restype = buiz_restype;
	}

	public Element toDOM(Document doc, List listInfo) {
		Element element = doc.createElement("data");
		// A null list is treated as empty: TotalSize becomes 0 and the loop below runs zero times,
		// leaving records with no children.
		int listSize = listInfo == null ? 0 : listInfo.size();
		if (listInfo == null) {
			element.setAttribute("TotalSize", "0");
		} else {
			element.setAttribute("TotalSize", String.valueOf(listSize));
		}

		// Seven FieldDescription entries describe the columns in the same order as each record's
		// Field elements; term_or_port_id is the only one with iskeyfield 1, and term_or_port_no,
		// buiz_res_id and buiz_res_no are the ones with isdisplay 1.
		Element fieldE = doc.createElement("FieldDescriptions");
		element.appendChild(fieldE);

		Element fieldE_TERM_OR_PORT_ID = doc
				.createElement("FieldDescription");

		fieldE_TERM_OR_PORT_ID.setAttribute("name", "term_or_port_id");
		fieldE_TERM_OR_PORT_ID.setAttribute("desc",
				RME_error6);
		fieldE_TERM_OR_PORT_ID.setAttribute("isdisplay", "0");
		fieldE_TERM_OR_PORT_ID.setAttribute("width", "24");
		fieldE_TERM_OR_PORT_ID.setAttribute("iskeyfield", "1");

		fieldE.appendChild(fieldE_TERM_OR_PORT_ID);

		Element fieldE_TERM_OR_PORT_NO = doc
				.createElement("FieldDescription");

		fieldE_TERM_OR_PORT_NO.setAttribute("name", "term_or_port_no");
		fieldE_TERM_OR_PORT_NO.setAttribute("desc",
				RME_error7);
		fieldE_TERM_OR_PORT_NO.setAttribute("isdisplay", "1");
		fieldE_TERM_OR_PORT_NO.setAttribute("width", "80");
		fieldE_TERM_OR_PORT_NO.setAttribute("iskeyfield", "0");

		fieldE.appendChild(fieldE_TERM_OR_PORT_NO);

		Element fieldE_CASE_TYPEID = doc.createElement("FieldDescription");

		fieldE_CASE_TYPEID.setAttribute("name", "case_typeid");
		// The descriptor name is case_typeid while the field is case_type_id; this descriptor and
		// buiz_res_id use their own name as desc instead of an RMEConstants text.
		fieldE_CASE_TYPEID.setAttribute("desc", "case_typeid");
		fieldE_CASE_TYPEID.setAttribute("isdisplay", "0");
		fieldE_CASE_TYPEID.setAttribute("width", "24");
		fieldE_CASE_TYPEID.setAttribute("iskeyfield", "0");

		fieldE.appendChild(fieldE_CASE_TYPEID);

		Element fieldE_BUIZ_RESTYPEID = doc
				.createElement("FieldDescription");

		fieldE_BUIZ_RESTYPEID.setAttribute("name", "buiz_restypeid");
		fieldE_BUIZ_RESTYPEID.setAttribute("desc",
				RME_error8);
		fieldE_BUIZ_RESTYPEID.setAttribute("isdisplay", "0");
		fieldE_BUIZ_RESTYPEID.setAttribute("width", "24");
		fieldE_BUIZ_RESTYPEID.setAttribute("iskeyfield", "0");

		fieldE.appendChild(fieldE_BUIZ_RESTYPEID);

		Element field_BUIZ_RESTYPE = doc.createElement("FieldDescription");

		field_BUIZ_RESTYPE.setAttribute("name", "buiz_restype");
		// Shares the RME_error8 description with buiz_restypeid above.
		field_BUIZ_RESTYPE.setAttribute("desc",
				RME_error8);
		field_BUIZ_RESTYPE.setAttribute("isdisplay", "0");
		field_BUIZ_RESTYPE.setAttribute("width", "24");
		field_BUIZ_RESTYPE.setAttribute("iskeyfield", "0");

		fieldE.appendChild(field_BUIZ_RESTYPE);

		Element field_BUIZ_RES_ID = doc.createElement("FieldDescription");

		field_BUIZ_RES_ID.setAttribute("name", "buiz_res_id");
		field_BUIZ_RES_ID.setAttribute("desc", "buiz_res_id");
		field_BUIZ_RES_ID.setAttribute("isdisplay", "1");
		field_BUIZ_RES_ID.setAttribute("width", "24");
		field_BUIZ_RES_ID.setAttribute("iskeyfield", "0");

		fieldE.appendChild(field_BUIZ_RES_ID);

		Element field_BUIZ_RES_NO = doc.createElement("FieldDescription");

		field_BUIZ_RES_NO.setAttribute("name", "buiz_res_no");
		field_BUIZ_RES_NO.setAttribute("desc",
				RME_error9);
		field_BUIZ_RES_NO.setAttribute("isdisplay", "1");
		field_BUIZ_RES_NO.setAttribute("width", "24");
		field_BUIZ_RES_NO.setAttribute("iskeyfield", "0");

		fieldE.appendChild(field_BUIZ_RES_NO);

		Element recordsE = doc.createElement("records");
		element.appendChild(recordsE);

		BusiModel pojoInfo = null;

		// Each list item must be a BusiModel; record seq counts from 0, while each record's Field
		// seq runs 1 to 7 to match the descriptor order.
		for (int i = 0; i < listSize; i++) {
			pojoInfo = (BusiModel) listInfo.get(i);
			Element recordE = doc.createElement("record");
			recordE.setAttribute("seq", String.valueOf(i));
			recordsE.appendChild(recordE);

			// Null values are replaced by "" in the list item itself, so rendering changes the
			// objects passed in; the checks cover term_or_port_id, term_or_port_no and
			// case_type_id.
			if (pojoInfo.term_or_port_id == null) {
				pojoInfo.term_or_port_id = "";
			}
			Element term_or_port_id = doc.createElement("Field");
			term_or_port_id.setAttribute("seq", "1");
			term_or_port_id.setAttribute("Value", pojoInfo.term_or_port_id);
			recordE.appendChild(term_or_port_id);

			if (pojoInfo.term_or_port_no == null) {
				pojoInfo.term_or_port_no = "";
			}
			Element term_or_port_no = doc.createElement("Field");
			term_or_port_no.setAttribute("seq", "2");
			term_or_port_no.setAttribute("Value", pojoInfo.term_or_port_no);
			recordE.appendChild(term_or_port_no);

			if (pojoInfo.case_type_id == null) {
				pojoInfo.case_type_id = "";
			}
			Element case_type_id = doc.createElement("Field");
			case_type_id.setAttribute("seq", "3");
			case_type_id.setAttribute("Value", pojoInfo.case_type_id);
			recordE.appendChild(case_type_id);

			if (pojoInfo.case_type_id == null) {
				pojoInfo.case_type_id = "";
			}
			Element buiz_restypeid = doc.createElement("Field");
			buiz_restypeid.setAttribute("seq", "4");
			buiz_restypeid.setAttribute("Value", pojoInfo.buiz_restypeid);
			recordE.appendChild(buiz_restypeid);

			if (pojoInfo.case_type_id == null) {
				pojoInfo.case_type_id = "";
			}
			Element buiz_restype = doc.createElement("Field");
			buiz_restype.setAttribute("seq", "5");
			buiz_restype.setAttribute("Value", pojoInfo.buiz_restype);
			recordE.appendChild(buiz_restype);

			if (pojoInfo.case_type_id == null) {
				pojoInfo.case_type_id = "";
			}
			Element buiz_res_id = doc.createElement("Field");
			buiz_res_id.setAttribute("seq", "6");
			buiz_res_id.setAttribute("Value", pojoInfo.buiz_res_id);
			recordE.appendChild(buiz_res_id);

			if (pojoInfo.case_type_id == null) {
				pojoInfo.case_type_id = "";
			}
			Element buiz_res_no = doc.createElement("Field");
			buiz_res_no.setAttribute("seq", "7");
			buiz_res_no.setAttribute("Value", pojoInfo.buiz_res_no);
			recordE.appendChild(buiz_res_no);
		}

		return element;

	}

	public static void main(String[] args) {
		BusiModel a = new BusiModel();
	}
}
