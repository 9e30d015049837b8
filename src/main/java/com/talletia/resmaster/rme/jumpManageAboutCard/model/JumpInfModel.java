package com.talletia.resmaster.rme.jumpManageAboutCard.model;

import com.talletia.resmaster.helpers.RMEConstants;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class JumpInfModel implements Serializable, RMEConstants {

	private int term_typeID;

	private String term_ID;

	private String term_NO;

	private int term_position;

	private String slot_ID;

	private String slot_NO;

	private String card_ID;

	private String card_NO;

	private String port_ID;

	private String port_NO;

	private int port_position;

	public int getTermTypeID() {
		return term_typeID;
	}

	public void setTermTypeID(int term_typeID) {
		this.term_typeID = term_typeID;
	}

	public String getTerm_ID() {
		return term_ID;
	}

	public void setTerm_ID(String term_ID) {
		this.term_ID = term_ID;
	}

	public String getTerm_NO() {
		return term_NO;
	}

	public void setTerm_NO(String term_NO) {
		this.term_NO = term_NO;
	}

	public int getTerm_position() {
		return term_position;
	}

	public void setTerm_position(int term_position) {
		this.term_position = term_position;
	}

	public String getSlot_ID() {
		return slot_ID;
	}

	public void setSlot_ID(String slot_ID) {
		this.slot_ID = slot_ID;
	}

	public String getSlot_NO() {
		return slot_NO;
	}

	public void setSlot_NO(String slot_NO) {
		this.slot_NO = slot_NO;
	}

	public String getCard_ID() {
		return card_ID;
	}

	public void setCard_ID(String card_ID) {
		this.card_ID = card_ID;
	}

	public String getCard_NO() {
		return card_NO;
	}

	public void setCard_NO(String card_NO) {
		this.card_NO = card_NO;
	}

	public String getPort_ID() {
		return port_ID;
	}

	public void setPort_ID(String port_ID) {
		this.port_ID = port_ID;
	}

	public String getPort_NO() {
		return port_NO;
	}

	public void setPort_NO(String port_NO) {
		this.port_NO = port_NO;
	}

	public int getPort_position() {
		return port_position;
	}

	public void setPort_position(int port_position) {
		this.port_position = port_position;
	}

	public JumpInfModel() {
		term_typeID = -1;

		term_ID = "";

		term_NO = "";

		term_position = -1;

		slot_ID = "";

		slot_NO = "";

		card_ID = "";

		card_NO = "";

		port_ID = "";

		port_NO = "";

		port_position = -1;
	}

	public JumpInfModel(int term_typeID, String term_ID, String term_NO,
			int term_position, String slot_ID, String slot_NO, String card_ID,
			String card_NO, String port_ID, String port_NO, int port_position) {
		this.term_typeID = term_typeID;

		this.term_ID = term_ID;

		this.term_NO = term_NO;

		this.term_position = term_position;

		this.slot_ID = slot_ID;

		this.slot_NO = slot_NO;

		this.card_ID = card_ID;

		this.card_NO = card_NO;

		this.port_ID = port_ID;

		this.port_NO = port_NO;

		this.port_position = port_position;
	}

	/**
	 * Does not assign port_position, so it keeps the int default 0 rather than the -1 the
	 * no-argument constructor sets.
	 */
	public JumpInfModel(int term_typeID, String term_ID, String term_NO,
			int term_position, String slot_ID, String slot_NO, String card_ID,
			String card_NO, String port_ID, String port_NO) {
		this.term_typeID = term_typeID;

		this.term_ID = term_ID;

		this.term_NO = term_NO;

		this.term_position = term_position;

		this.slot_ID = slot_ID;

		this.slot_NO = slot_NO;

		this.card_ID = card_ID;

		this.card_NO = card_NO;

		this.port_ID = port_ID;

		this.port_NO = port_NO;

	}

	/**
	 * ls may be null, which gives TotalSize 0 and a Data element holding only the descriptions;
	 * every element of ls must be a JumpInfModel or the cast in the loop throws
	 * ClassCastException. The returned element is created by doc but not appended to it, so the
	 * caller must attach it.
	 */
	public static Element toDOM(Document doc, List ls) {
		Element datas = doc.createElement("Data");
		// HasMore and StartIndex are fixed, so the whole list is always presented as one page
		// starting at 1; a list of 3 models gives HasMore=0, StartIndex=1, TotalSize=3.
		datas
				.setAttribute("HasMore",
						"0");
		datas.setAttribute("StartIndex", "1");
		if (ls == null) {
			datas.setAttribute("TotalSize", "0");
		} else {
			datas.setAttribute("TotalSize", String.valueOf(ls.size()));
		}

		// These descriptions set the column order that each row's Field elements follow. Adding,
		// moving or removing one here needs the matching block in the row loop changed too, or
		// values land under the wrong column.
		Element fieldDescriptions = doc.createElement("FieldDescriptions");
		datas.appendChild(fieldDescriptions);
		Element fieldDss = doc.createElement("FieldDescription");
		fieldDss.setAttribute("ID", "1");
		fieldDss.setAttribute("Name", "TERM_TYPE_ID");
		fieldDss
				.setAttribute("Description", RMEConstants.RME_error135);
		// Type 1 is used for the two int columns (TERM_TYPE_ID, TERM_POSITION) and Type 4 for the
		// string columns; FieldSize is 8 for those ints and 24, 40 or 120 for the strings.
		fieldDss.setAttribute("Type", "1");
		fieldDss.setAttribute("Display", "1");
		fieldDss.setAttribute("FieldSize", "8");
		fieldDescriptions.appendChild(fieldDss);

		fieldDss = doc.createElement("FieldDescription");
		fieldDss.setAttribute("ID", "1");
		fieldDss.setAttribute("Name", "TERM_ID");
		fieldDss
				.setAttribute("Description", RMEConstants.RME_error136);
		fieldDss.setAttribute("Type", "4");
		fieldDss.setAttribute("Display", "1");
		fieldDss.setAttribute("FieldSize", "40");
		fieldDescriptions.appendChild(fieldDss);

		fieldDss = doc.createElement("FieldDescription");
		fieldDss.setAttribute("ID", "1");
		fieldDss.setAttribute("Name", "TERM_NO");
		fieldDss
				.setAttribute("Description", RMEConstants.RME_error137);
		fieldDss.setAttribute("Type", "4");
		fieldDss.setAttribute("Display", "1");
		fieldDss.setAttribute("FieldSize", "40");
		fieldDescriptions.appendChild(fieldDss);

		fieldDss = doc.createElement("FieldDescription");
		fieldDss.setAttribute("ID", "1");
		fieldDss.setAttribute("Name", "TERM_POSITION");
		fieldDss
				.setAttribute("Description", RMEConstants.RME_error138);
		fieldDss.setAttribute("Type", "1");
		fieldDss.setAttribute("Display", "1");
		fieldDss.setAttribute("FieldSize", "8");
		fieldDescriptions.appendChild(fieldDss);

		fieldDss = doc.createElement("FieldDescription");
		fieldDss.setAttribute("ID", "1");
		fieldDss.setAttribute("Name", "SLOT_ID");
		fieldDss
				.setAttribute("Description", RMEConstants.RME_error139);
		fieldDss.setAttribute("Type", "4");
		fieldDss.setAttribute("Display", "1");
		fieldDss.setAttribute("FieldSize", "24");
		fieldDescriptions.appendChild(fieldDss);

		fieldDss = doc.createElement("FieldDescription");
		fieldDss.setAttribute("ID", "1");
		fieldDss.setAttribute("Name", "SLOT_NO");
		fieldDss
				.setAttribute("Description", RMEConstants.RME_error140);
		fieldDss.setAttribute("Type", "4");
		fieldDss.setAttribute("Display", "1");
		fieldDss.setAttribute("FieldSize", "40");
		fieldDescriptions.appendChild(fieldDss);

		fieldDss = doc.createElement("FieldDescription");
		fieldDss.setAttribute("ID", "1");
		fieldDss.setAttribute("Name", "CARD_ID");
		fieldDss
				.setAttribute("Description", RMEConstants.RME_error141);
		fieldDss.setAttribute("Type", "4");
		fieldDss.setAttribute("Display", "1");
		fieldDss.setAttribute("FieldSize", "24");
		fieldDescriptions.appendChild(fieldDss);

		fieldDss = doc.createElement("FieldDescription");
		fieldDss.setAttribute("ID", "1");
		fieldDss.setAttribute("Name", "CARD_NO");
		fieldDss
				.setAttribute("Description", RMEConstants.RME_error142);
		fieldDss.setAttribute("Type", "4");
		fieldDss.setAttribute("Display", "1");
		fieldDss.setAttribute("FieldSize", "120");
		fieldDescriptions.appendChild(fieldDss);

		fieldDss = doc.createElement("FieldDescription");
		fieldDss.setAttribute("ID", "1");
		fieldDss.setAttribute("Name", "PORT_ID");
		fieldDss
				.setAttribute("Description", RMEConstants.RME_error143);
		fieldDss.setAttribute("Type", "4");
		fieldDss.setAttribute("Display", "1");
		fieldDss.setAttribute("FieldSize", "24");
		fieldDescriptions.appendChild(fieldDss);

		fieldDss = doc.createElement("FieldDescription");
		fieldDss.setAttribute("ID", "1");
		fieldDss.setAttribute("Name", "PORT_NO");
		fieldDss
				.setAttribute("Description", RMEConstants.RME_error144);
		fieldDss.setAttribute("Type", "4");
		fieldDss.setAttribute("Display", "1");
		fieldDss.setAttribute("FieldSize", "40");
		fieldDescriptions.appendChild(fieldDss);

		// 列表为空时只输出字段描述
		Iterator it = (ls == null) ? Collections.emptyList().iterator()
				: ls.iterator();
		JumpInfModel ccd;

		// Rows follow the list's iteration order, and each row is appended to Data before its
		// fields are filled.
		while (it.hasNext()) {
			Element row = doc.createElement("row");
			datas.appendChild(row);
			ccd = (JumpInfModel) it.next();
			Element field;

			// 源端子类型ID
			field = doc.createElement("Field");
			// -1 becomes an empty Value, so an unset type ID shows as blank. Any other number,
			// including 0, is written as its decimal text, so 315 gives "315".
			field.setAttribute("Value", (ccd.term_typeID == -1) ? ""
					: String.valueOf(ccd.term_typeID));
			row.appendChild(field);
			// 源端子ID
			if (ccd.term_ID == null)
				ccd.term_ID = "";
			field = doc.createElement("Field");
			field.setAttribute("Value", ccd.term_ID);
			row.appendChild(field);
			// 源端子名称
			if (ccd.term_NO == null)
				ccd.term_NO = "";
			field = doc.createElement("Field");
			field.setAttribute("Value", ccd.term_NO);
			row.appendChild(field);
			// 源端子位置
			field = doc.createElement("Field");
			// Same -1 rule as the type ID: term_position -1 gives Value "", and 12 gives "12".
			field.setAttribute("Value", (ccd.term_position == -1) ? ""
					: String.valueOf(ccd.term_position));
			row.appendChild(field);
			// 槽道ID
			if (ccd.slot_ID == null)
				ccd.slot_ID = "";
			field = doc.createElement("Field");
			field.setAttribute("Value", ccd.slot_ID);
			row.appendChild(field);
			// 槽道名称
			if (ccd.slot_NO == null)
				ccd.slot_NO = "";
			field = doc.createElement("Field");
			field.setAttribute("Value", ccd.slot_NO);
			row.appendChild(field);
			// 板卡ID
			if (ccd.card_ID == null)
				ccd.card_ID = "";
			field = doc.createElement("Field");
			field.setAttribute("Value", ccd.card_ID);
			row.appendChild(field);
			// 板卡名称
			if (ccd.card_NO == null)
				ccd.card_NO = "";
			field = doc.createElement("Field");
			field.setAttribute("Value", ccd.card_NO);
			row.appendChild(field);
			// 端口ID
			if (ccd.port_ID == null)
				ccd.port_ID = "";
			field = doc.createElement("Field");
			field.setAttribute("Value", ccd.port_ID);
			row.appendChild(field);
			// 端口名称
			if (ccd.port_NO == null)
				ccd.port_NO = "";
			field = doc.createElement("Field");
			field.setAttribute("Value", ccd.port_NO);
			row.appendChild(field);
		}

		// The result holds FieldDescriptions first and then the rows, in the order they were
		// appended.
		return datas;
	}

	/**
	 * Labels come from RMEConstants, and each value is followed directly by the next label.
	 * port_position is not included, and null strings print as "null".
	 */
	public String toString() {
		return RMEConstants.RME_error135 + ":" + term_typeID + RMEConstants.RME_error136 + ":"
				+ term_ID + RMEConstants.RME_error137 + ":" + term_NO + RMEConstants.RME_error138 + ":"
				+ term_position + RMEConstants.RME_error139 + ":" + slot_ID + RMEConstants.RME_error140 + ":"
				+ slot_NO + RMEConstants.RME_error141 + ":" + card_ID + RMEConstants.RME_error142 + ":"
				+ card_NO + RMEConstants.RME_error143 + ":" + port_ID + RMEConstants.RME_error144 + ":"
				+ port_NO;
	}

	// 用于直接测试，可以运行运行
	public static void main(String[] args) {
		// Only builds a default instance.
		JumpInfModel df = new JumpInfModel();

	}

}
