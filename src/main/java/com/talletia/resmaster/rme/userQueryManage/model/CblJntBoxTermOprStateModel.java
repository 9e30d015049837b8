package com.talletia.resmaster.rme.userQueryManage.model;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 用户查询：分线盒端子利用率数据
 */
public class CblJntBoxTermOprStateModel {

	private String jnt_box_id;

	private String jnt_box_name;

	private String jnt_box_no;

	private String region_name;

	private String region_id;

	private String location;

	/**
	 * Counts and rates are all kept as the string the driver returns, and this class does no
	 * arithmetic on them.
	 */
	private String capacity;

	private String wrongnum;

	private String occunum;

	private String freenum;

	private String occurate;

	private String freerate;

	private String wrongrate;

	private String parent_type;

	private String notes;

	public CblJntBoxTermOprStateModel() {

	}

	/**
	 * Only constructs an instance; nothing is printed or returned.
	 */
	public static void main(String[] args) {
		new CblJntBoxTermOprStateModel();
	}

	public String getJnt_box_id() {
		return jnt_box_id;
	}

	/**
	 * Each setter returns this so the DAO can copy every column in one chained expression.
	 */
	public CblJntBoxTermOprStateModel setJnt_box_id(String jnt_box_id) {
		this.jnt_box_id = jnt_box_id;
		return this;
	}

	public String getJnt_box_name() {
		return jnt_box_name;
	}

	public CblJntBoxTermOprStateModel setJnt_box_name(String jnt_box_name) {
		this.jnt_box_name = jnt_box_name;
		return this;
	}

	public String getJnt_box_no() {
		return jnt_box_no;
	}

	public CblJntBoxTermOprStateModel setJnt_box_no(String jnt_box_no) {
		this.jnt_box_no = jnt_box_no;
		return this;
	}

	public String getRegion_name() {
		return region_name;
	}

	public CblJntBoxTermOprStateModel setRegion_name(String region_name) {
		this.region_name = region_name;
		return this;
	}

	public String getRegion_id() {
		return region_id;
	}

	public CblJntBoxTermOprStateModel setRegion_id(String region_id) {
		this.region_id = region_id;
		return this;
	}

	public String getLocation() {
		return location;
	}

	public CblJntBoxTermOprStateModel setLocation(String location) {
		this.location = location;
		return this;
	}

	public String getCapacity() {
		return capacity;
	}

	public CblJntBoxTermOprStateModel setCapacity(String capacity) {
		this.capacity = capacity;
		return this;
	}

	public String getWrongnum() {
		return wrongnum;
	}

	public CblJntBoxTermOprStateModel setWrongnum(String wrongnum) {
		this.wrongnum = wrongnum;
		return this;
	}

	public String getOccunum() {
		return occunum;
	}

	public CblJntBoxTermOprStateModel setOccunum(String occunum) {
		this.occunum = occunum;
		return this;
	}

	public String getFreenum() {
		return freenum;
	}

	public CblJntBoxTermOprStateModel setFreenum(String freenum) {
		this.freenum = freenum;
		return this;
	}

	public String getOccurate() {
		return occurate;
	}

	public CblJntBoxTermOprStateModel setOccurate(String occurate) {
		this.occurate = occurate;
		return this;
	}

	public String getFreerate() {
		return freerate;
	}

	public CblJntBoxTermOprStateModel setFreerate(String freerate) {
		this.freerate = freerate;
		return this;
	}

	public String getWrongrate() {
		return wrongrate;
	}

	public CblJntBoxTermOprStateModel setWrongrate(String wrongrate) {
		this.wrongrate = wrongrate;
		return this;
	}

	public String getParent_type() {
		return parent_type;
	}

	public CblJntBoxTermOprStateModel setParent_type(String parent_type) {
		this.parent_type = parent_type;
		return this;
	}

	public String getNotes() {
		return notes;
	}

	public CblJntBoxTermOprStateModel setNotes(String notes) {
		this.notes = notes;
		return this;
	}

	/**
	 * Builds a Data element for one page. models is the page, startIndex is the offset the page
	 * began at, and totalSize is the full match count, such as doQuery returns. root is created by
	 * doc but never appended to it, so the caller must place it.
	 */
	public static Element toDOM(Document doc, List models, int startIndex,
			int totalSize) {

		Element root = doc.createElement("Data");

		// HasMore is 1 while rows remain past this page. For example, totalSize 250, startIndex
		// 100 and 100 models give 50, so 1; startIndex 200 with 50 models gives 0, so 0.
		if ((totalSize - startIndex - models.size()) > 0) {
			root.setAttribute("HasMore", String.valueOf(1));
		} else {
			root.setAttribute("HasMore", String.valueOf(0));
		}

		// StartIndex is the offset after this page, for example 100 plus 100 models gives 200.
		root.setAttribute("StartIndex", String
				.valueOf(startIndex + models.size()));
		if (models == null) {
			root.setAttribute("TotalSize", String.valueOf(0));
		} else {
			root.setAttribute("TotalSize", String.valueOf(totalSize));
		}

		// FieldDescriptions is appended before any row, so it is root's first child and the rows
		// follow it.
		Element FieldDescriptions = doc.createElement("FieldDescriptions");

		root.appendChild(FieldDescriptions);

		// Every description sets ID, Name, Description, Type, Display and FieldSize. IDs run 1 to
		// 15 and must stay in step with the Field order written for each row below.
		Element fieldDesc1 = doc.createElement("FieldDescription");
		fieldDesc1.setAttribute("ID", "1");
		fieldDesc1.setAttribute("Name", "jnt_box_id");
		fieldDesc1.setAttribute("Description", "jnt_box_id");
		fieldDesc1.setAttribute("Type", "4");
		fieldDesc1.setAttribute("Display", "0");
		fieldDesc1.setAttribute("FieldSize", "24");

		FieldDescriptions.appendChild(fieldDesc1);

		Element fieldDesc2 = doc.createElement("FieldDescription");
		fieldDesc2.setAttribute("ID", "2");
		fieldDesc2.setAttribute("Name", "jnt_box_name");
		// Name keeps the column key while Description holds the label text.
		fieldDesc2.setAttribute("Description", "分线盒名称");
		fieldDesc2.setAttribute("Type", "4");
		fieldDesc2.setAttribute("Display", "1");
		fieldDesc2.setAttribute("FieldSize", "60");

		FieldDescriptions.appendChild(fieldDesc2);

		Element fieldDesc3 = doc.createElement("FieldDescription");
		fieldDesc3.setAttribute("ID", "3");
		fieldDesc3.setAttribute("Name", "jnt_box_no");
		fieldDesc3.setAttribute("Description", "分线盒编码");
		fieldDesc3.setAttribute("Type", "4");
		fieldDesc3.setAttribute("Display", "1");
		fieldDesc3.setAttribute("FieldSize", "80");

		FieldDescriptions.appendChild(fieldDesc3);

		Element fieldDesc4 = doc.createElement("FieldDescription");
		fieldDesc4.setAttribute("ID", "4");
		fieldDesc4.setAttribute("Name", "region_id");
		fieldDesc4.setAttribute("Description", "region_id");
		fieldDesc4.setAttribute("Type", "4");
		fieldDesc4.setAttribute("Display", "0");
		fieldDesc4.setAttribute("FieldSize", "24");

		FieldDescriptions.appendChild(fieldDesc4);

		Element fieldDesc5 = doc.createElement("FieldDescription");
		fieldDesc5.setAttribute("ID", "5");
		fieldDesc5.setAttribute("Name", "region_name");
		fieldDesc5.setAttribute("Description", "管理区域");
		fieldDesc5.setAttribute("Type", "4");
		fieldDesc5.setAttribute("Display", "1");
		fieldDesc5.setAttribute("FieldSize", "60");

		FieldDescriptions.appendChild(fieldDesc5);

		Element fieldDesc6 = doc.createElement("FieldDescription");
		fieldDesc6.setAttribute("ID", "6");
		fieldDesc6.setAttribute("Name", "location");
		fieldDesc6.setAttribute("Description", "具体位置");
		fieldDesc6.setAttribute("Type", "4");
		fieldDesc6.setAttribute("Display", "1");
		fieldDesc6.setAttribute("FieldSize", "40");

		FieldDescriptions.appendChild(fieldDesc6);

		Element fieldDesc7 = doc.createElement("FieldDescription");
		fieldDesc7.setAttribute("ID", "7");
		fieldDesc7.setAttribute("Name", "capacity");
		fieldDesc7.setAttribute("Description", "线盒容量");
		fieldDesc7.setAttribute("Type", "4");
		fieldDesc7.setAttribute("Display", "1");
		fieldDesc7.setAttribute("FieldSize", "8");

		FieldDescriptions.appendChild(fieldDesc7);

		Element fieldDesc8 = doc.createElement("FieldDescription");
		fieldDesc8.setAttribute("ID", "8");
		fieldDesc8.setAttribute("Name", "wrongnum");
		fieldDesc8.setAttribute("Description", "端子故障数");
		fieldDesc8.setAttribute("Type", "4");
		fieldDesc8.setAttribute("Display", "1");
		fieldDesc8.setAttribute("FieldSize", "8");

		FieldDescriptions.appendChild(fieldDesc8);

		Element fieldDesc9 = doc.createElement("FieldDescription");
		fieldDesc9.setAttribute("ID", "9");
		fieldDesc9.setAttribute("Name", "occunum");
		fieldDesc9.setAttribute("Description", "端子使用数");
		fieldDesc9.setAttribute("Type", "4");
		fieldDesc9.setAttribute("Display", "1");
		fieldDesc9.setAttribute("FieldSize", "8");

		FieldDescriptions.appendChild(fieldDesc9);

		Element fieldDesc10 = doc.createElement("FieldDescription");
		fieldDesc10.setAttribute("ID", "10");
		fieldDesc10.setAttribute("Name", "freenum");
		fieldDesc10.setAttribute("Description", "端子空闲数");
		fieldDesc10.setAttribute("Type", "4");
		fieldDesc10.setAttribute("Display", "1");
		fieldDesc10.setAttribute("FieldSize", "8");

		FieldDescriptions.appendChild(fieldDesc10);

		Element fieldDesc11 = doc.createElement("FieldDescription");
		fieldDesc11.setAttribute("ID", "11");
		fieldDesc11.setAttribute("Name", "occurate");
		fieldDesc11.setAttribute("Description", "端子利用率");
		fieldDesc11.setAttribute("Type", "4");
		fieldDesc11.setAttribute("Display", "1");
		fieldDesc11.setAttribute("FieldSize", "8");

		FieldDescriptions.appendChild(fieldDesc11);

		Element fieldDesc12 = doc.createElement("FieldDescription");
		fieldDesc12.setAttribute("ID", "12");
		fieldDesc12.setAttribute("Name", "freerate");
		fieldDesc12.setAttribute("Description", "端子空闲率");
		fieldDesc12.setAttribute("Type", "4");
		fieldDesc12.setAttribute("Display", "1");
		fieldDesc12.setAttribute("FieldSize", "8");

		FieldDescriptions.appendChild(fieldDesc12);

		Element fieldDesc13 = doc.createElement("FieldDescription");
		fieldDesc13.setAttribute("ID", "13");
		fieldDesc13.setAttribute("Name", "wrongrate");
		fieldDesc13.setAttribute("Description", "端子故障率");
		fieldDesc13.setAttribute("Type", "4");
		fieldDesc13.setAttribute("Display", "1");
		fieldDesc13.setAttribute("FieldSize", "8");

		FieldDescriptions.appendChild(fieldDesc13);

		Element fieldDesc14 = doc.createElement("FieldDescription");
		fieldDesc14.setAttribute("ID", "14");
		fieldDesc14.setAttribute("Name", "PARENT_TYPE");
		fieldDesc14.setAttribute("Description", "是否直配");
		fieldDesc14.setAttribute("Type", "4");
		fieldDesc14.setAttribute("Display", "1");
		fieldDesc14.setAttribute("FieldSize", "10");

		FieldDescriptions.appendChild(fieldDesc14);

		Element fieldDesc15 = doc.createElement("FieldDescription");
		fieldDesc15.setAttribute("ID", "15");
		fieldDesc15.setAttribute("Name", "notes");
		fieldDesc15.setAttribute("Description", "覆盖范围");
		fieldDesc15.setAttribute("Type", "4");
		fieldDesc15.setAttribute("Display", "1");
		fieldDesc15.setAttribute("FieldSize", "60");

		FieldDescriptions.appendChild(fieldDesc15);

		// Rows follow the list's order. Each holds fifteen Field elements that carry only a Value,
		// so a field is identified solely by its position.
		Iterator iterator = models.iterator();

		while (iterator.hasNext()) {
			Element row = doc.createElement("row");
			root.appendChild(row);
			CblJntBoxTermOprStateModel model = (CblJntBoxTermOprStateModel) iterator.next();
			// Null fields are set to "" on the model itself before use. Every Value attribute is
			// therefore present, and the caller's models are changed by this call.
			if (model.jnt_box_id == null) {
				model.jnt_box_id = "";
			}
			Element r1 = doc.createElement("Field");
			r1.setAttribute("Value", model.jnt_box_id);
			row.appendChild(r1);

			if (model.jnt_box_name == null) {
				model.jnt_box_name = "";
			}
			Element r2 = doc.createElement("Field");
			r2.setAttribute("Value", model.jnt_box_name);
			row.appendChild(r2);

			if (model.jnt_box_no == null) {
				model.jnt_box_no = "";
			}
			Element r3 = doc.createElement("Field");
			r3.setAttribute("Value", model.jnt_box_no);
			row.appendChild(r3);

			if (model.region_id == null) {
				model.region_id = "";
			}
			Element r4 = doc.createElement("Field");
			r4.setAttribute("Value", model.region_id);
			row.appendChild(r4);

			if (model.region_name == null) {
				model.region_name = "";
			}
			Element r5 = doc.createElement("Field");
			r5.setAttribute("Value", model.region_name);
			row.appendChild(r5);

			if (model.location == null) {
				model.location = "";
			}
			Element r6 = doc.createElement("Field");
			r6.setAttribute("Value", model.location);
			row.appendChild(r6);

			if (model.capacity == null) {
				model.capacity = "";
			}
			Element r7 = doc.createElement("Field");
			r7.setAttribute("Value", model.capacity);
			row.appendChild(r7);

			// Written eighth, before occunum, to match fieldDesc8.
			if (model.wrongnum == null) {
				model.wrongnum = "";
			}
			Element r8 = doc.createElement("Field");
			r8.setAttribute("Value", model.wrongnum);
			row.appendChild(r8);

			if (model.occunum == null) {
				model.occunum = "";
			}
			Element r9 = doc.createElement("Field");
			r9.setAttribute("Value", model.occunum);
			row.appendChild(r9);

			if (model.freenum == null) {
				model.freenum = "";
			}
			Element r10 = doc.createElement("Field");
			r10.setAttribute("Value", model.freenum);
			row.appendChild(r10);

			if (model.occurate == null) {
				model.occurate = "";
			}
			Element r11 = doc.createElement("Field");
			r11.setAttribute("Value", model.occurate);
			row.appendChild(r11);

			if (model.freerate == null) {
				model.freerate = "";
			}
			Element r12 = doc.createElement("Field");
			r12.setAttribute("Value", model.freerate);
			row.appendChild(r12);

			if (model.wrongrate == null) {
				model.wrongrate = "";
			}
			Element r13 = doc.createElement("Field");
			r13.setAttribute("Value", model.wrongrate);
			row.appendChild(r13);

			if (model.parent_type == null) {
				model.parent_type = "";
			}
			Element r14 = doc.createElement("Field");
			r14.setAttribute("Value", model.parent_type);
			row.appendChild(r14);

			if (model.notes == null) {
				model.notes = "";
			}
			// notes goes last, as the fifteenth Field, matching fieldDesc15.
			Element r15 = doc.createElement("Field");
			r15.setAttribute("Value", model.notes);
			row.appendChild(r15);

		}
		// An empty models list yields only the descriptions, with StartIndex equal to startIndex
		// and HasMore taken from totalSize minus startIndex.
		return root;
	}
}
