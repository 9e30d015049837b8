package com.talletia.resmaster.rme.buizJump.model;

import com.talletia.resmaster.helpers.RMEConstants;

import java.io.Serializable;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class JumpInfoModel implements Serializable, RMEConstants {

	private String a_id; // 主键id
	private String a_no; // 主键编号
	private int a_type_id; // 主键类型Id
	private String a_typeName; // 主键类型
	/**
	 * Both constructors overwrite this initializer; the second one takes the value from its
	 * argument.
	 */
	private int a_eqp_type_id = -1; // A端设备类型Id
	private String a_eqp_typeName; // 典型设备类型名称
	private String a_eqp_id; // 典型设备ID
	private String a_eqpName; // 典型设备名称

	private String z_id; // 端口ID
	private String z_no; // 端口号
	private int z_type_id; // 端口类型ID
	private String z_typeName; // 端口类型名
	private int z_eqp_type_id; // 端口所在设备的类型ID
	private String z_eqp_typeName; // 端口所在设备的类型名称
	private String z_eqp_id; // 端口所在设备的ID
	private String z_eqpName; // 端口所在设备的名称

	private String line_desc; // 描述

	public JumpInfoModel() {
		a_id = "";
		a_no = "";
		a_type_id = -1;
		a_typeName = "";
		a_eqp_type_id = -1;
		a_eqp_typeName = "";
		a_eqp_id = "";
		a_eqpName = "";

		z_id = "";
		z_no = "";
		z_type_id = -1;
		z_typeName = "";
		z_eqp_type_id = -1;
		z_eqp_typeName = "";
		z_eqp_id = "";
		z_eqpName = "";
		line_desc = "";
	}

	public JumpInfoModel(String a_id, String a_no, int a_type_id,
			int a_eqp_type_id, String a_eqp_id, String z_id,
			String z_no, int z_type_id, int z_eqp_type_id, String z_eqp_id) {
		this.a_id = a_id;
		this.a_no = a_no;
		this.a_type_id = a_type_id;
		this.a_eqp_type_id = a_eqp_type_id;
		this.a_eqp_id = a_eqp_id;

		this.z_id =z_id;
		this.z_no = z_no;
		this.z_type_id = z_type_id;
		this.z_eqp_type_id = z_eqp_type_id;
		this.z_eqp_id = z_eqp_id;

	}

	public String getA_id() {
		return a_id;
	}

	public void setA_id(String a_id) {
		this.a_id = a_id;
	}

	public String getA_no() {
		return a_no;
	}

	public void setA_no(String a_no) {
		this.a_no = a_no;
	}

	public int getA_type_id() {
		return a_type_id;
	}

	public void setA_type_id(int a_type_id) {
		this.a_type_id = a_type_id;
	}

	public String getA_typeName() {
		return a_typeName;
	}

	public void setA_typeName(String a_typeName) {
		this.a_typeName = a_typeName;
	}

	public int getA_eqp_type_id() {
		return a_eqp_type_id;
	}

	public void setA_eqp_type_id(int a_eqp_type_id) {
		this.a_eqp_type_id = a_eqp_type_id;
	}

	public String getA_eqp_typeName() {
		return a_eqp_typeName;
	}

	public void setA_eqp_typeName(String a_eqp_typeName) {
		this.a_eqp_typeName = a_eqp_typeName;
	}

	public String getA_eqp_id() {
		return a_eqp_id;
	}

	public void setA_eqp_id(String a_eqp_id) {
		this.a_eqp_id = a_eqp_id;
	}

	public String getA_eqpName() {
		return a_eqpName;
	}

	public void setA_eqpName(String a_eqpName) {
		this.a_eqpName = a_eqpName;
	}

	public String getZ_id() {
		return z_id;
	}

	public void setZ_id(String z_id) {
		this.z_id = z_id;
	}

	public String getZ_no() {
		return z_no;
	}

	public int getZ_type_id() {
		return z_type_id;
	}

	public void setZ_type_id(int z_type_id) {
		this.z_type_id = z_type_id;
	}

	public String getZ_typeName() {
		return z_typeName;
	}

	public void setZ_typeName(String z_typeName) {
		this.z_typeName = z_typeName;
	}

	public void setZ_no(String z_no) {
		this.z_no = z_no;
	}

	public int getZ_eqp_type_id() {
		return z_eqp_type_id;
	}

	public void setZ_eqp_type_id(int z_eqp_type_id) {
		this.z_eqp_type_id = z_eqp_type_id;
	}

	public String getZ_eqp_typeName() {
		return z_eqp_typeName;
	}

	public void setZ_eqp_typeName(String z_eqp_typeName) {
		this.z_eqp_typeName = z_eqp_typeName;
	}

	public String getZ_eqp_id() {
		return z_eqp_id;
	}

	public void setZ_eqp_id(String z_eqp_id) {
		this.z_eqp_id = z_eqp_id;
	}

	public String getZ_eqpName() {
		return z_eqpName;
	}

	public String getLine_desc() {
		return line_desc;
	}

	public void setZ_eqpName(String z_eqpName) {
		this.z_eqpName = z_eqpName;
	}

	public void setLine_desc(String line_desc) {
		this.line_desc = line_desc;
	}

	/**
	 * listInfo must be non-null; an empty list returns a bare instance element with none of the
	 * paging attributes.
	 */
	public static Element toDOM(Document doc, List listInfo) {

		Element elemResInfo = null;

		elemResInfo = doc.createElement("instance");

		if (listInfo.isEmpty()) {
			return elemResInfo;
		}
		int size = listInfo.size();

		// Paging attributes are fixed at hasmore 0, restypeid 0 and startindex 0, with totalsize
		// equal to the list size; e.g. three items give totalsize 3 and three data rows.
		elemResInfo.setAttribute("hasmore", "0");
		elemResInfo.setAttribute("restypeid", "0");
		elemResInfo.setAttribute("startindex", "0");
		elemResInfo.setAttribute("totalsize", String.valueOf(size));
		for (int i = 0; i < size; i++) {
			// Each item must be a JumpInfoModel or the cast throws ClassCastException.
			JumpInfoModel pojoInfo = (JumpInfoModel) listInfo.get(i);

			Element eleData = doc.createElement("data");
			
			//参数非空校验
			eleData.setAttribute("resobjectid", pojoInfo.a_id == null ? "" : pojoInfo.a_id);

			// a_no, z_no, z_eqpName and line_desc set no isdisplay attribute; z_id, z_type_id,
			// z_eqp_type_id and z_eqp_id are marked 0 and the two type-name columns 1.
			Element a_no = doc.createElement("column");
			a_no.setAttribute("field", "a_no");
			a_no.setAttribute("name", RME_error219);
			a_no.setAttribute("value",
					pojoInfo.a_no == null ? "" : pojoInfo.a_no);
			eleData.appendChild(a_no);

			Element z_id = doc.createElement("column");
			z_id.setAttribute("field", "z_id");
			// z_id uses its field name as the label rather than an RMEConstants text.
			z_id.setAttribute("name", "z_id");
			z_id.setAttribute("isdisplay", "0");
			z_id.setAttribute("value",
					pojoInfo.z_id == null ? "" : pojoInfo.z_id);
			eleData.appendChild(z_id);

			Element z_no = doc.createElement("column");
			z_no.setAttribute("field", "z_no");
			z_no.setAttribute("name", RME_error220);
			z_no.setAttribute("value", pojoInfo.z_no == null ? "" : pojoInfo.z_no);
			eleData.appendChild(z_no);

			Element z_type_id = doc.createElement("column");
			z_type_id.setAttribute("field", "z_type_id");
			z_type_id.setAttribute("name", RME_error12);
			z_type_id.setAttribute("isdisplay", "0");
			// -1 is the no-value marker and renders as ""; any other value, including 0, is
			// written as decimal text, e.g. 12 gives "12".
			z_type_id.setAttribute("value", pojoInfo.z_type_id == -1 ? ""
					: String.valueOf(pojoInfo.z_type_id));
			eleData.appendChild(z_type_id);

			Element z_typeName = doc.createElement("column");
			z_typeName.setAttribute("field", "z_typeName");
			z_typeName.setAttribute("name", RME_error13);
			z_typeName.setAttribute("isdisplay", "1");
			z_typeName.setAttribute("value",
					pojoInfo.z_typeName == null ? "" : pojoInfo.z_typeName);
			eleData.appendChild(z_typeName);

			Element z_eqp_type_id = doc.createElement("column");
			z_eqp_type_id.setAttribute("field", "z_eqp_type_id");
			z_eqp_type_id.setAttribute("name", RME_error14);
			z_eqp_type_id.setAttribute("isdisplay", "0");
			// Same -1 rule as z_type_id.
			z_eqp_type_id.setAttribute("value",
					pojoInfo.z_eqp_type_id == -1 ? "" : String
							.valueOf(pojoInfo.z_eqp_type_id));
			eleData.appendChild(z_eqp_type_id);

			Element z_eqp_typeName = doc.createElement("column");
			z_eqp_typeName.setAttribute("field", "z_eqp_typeName");
			z_eqp_typeName.setAttribute("name", RME_error15);
			z_eqp_typeName.setAttribute("isdisplay", "1");
			z_eqp_typeName.setAttribute("value",
					pojoInfo.z_eqp_typeName == null ? ""
							: pojoInfo.z_eqp_typeName);
			eleData.appendChild(z_eqp_typeName);

			Element z_eqp_id = doc.createElement("column");
			z_eqp_id.setAttribute("field", "z_eqp_id");
			z_eqp_id.setAttribute("name", RME_error16);
			z_eqp_id.setAttribute("isdisplay", "0");
			z_eqp_id.setAttribute("value",
					pojoInfo.z_eqp_id == null ? "" : pojoInfo.z_eqp_id);
			eleData.appendChild(z_eqp_id);

			Element z_eqpName = doc.createElement("column");
			z_eqpName.setAttribute("field", "z_eqpName");
			z_eqpName.setAttribute("name", RME_error221);
			z_eqpName.setAttribute("value",
					pojoInfo.z_eqpName == null ? "" : pojoInfo.z_eqpName);
			eleData.appendChild(z_eqpName);

			Element line_desc = doc.createElement("column");
			line_desc.setAttribute("field", "line_desc");
			line_desc.setAttribute("name", RME_error211);
			line_desc.setAttribute("value",
					pojoInfo.line_desc == null ? "" : pojoInfo.line_desc);
			eleData.appendChild(line_desc);

			elemResInfo.appendChild(eleData);

		}// end for

		return elemResInfo;
	}

	/**
	 * Lists only IDs, numbers and equipment type IDs; a_type_id, z_type_id, the name fields and
	 * line_desc are omitted.
	 */
	public String toString() {
		String sRet = "";

		sRet += "a_id=" + a_id + " a_no=" + a_no + " a_eqp_type_id="
				+ a_eqp_type_id + " a_eqp_id=" + a_eqp_id + " z_id=" + z_id
				+ " z_no=" + z_no + " z_eqp_type_id=" + z_eqp_type_id
				+ " z_eqp_id=" + z_eqp_id;

		return sRet;
	}

	public static void main(String[] args) {
		JumpInfoModel model = new JumpInfoModel();
	}

}
