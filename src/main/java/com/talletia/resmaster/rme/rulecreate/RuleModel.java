package com.talletia.resmaster.rme.rulecreate;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RuleModel {
	private long obj_type_id = 0; 
	private String obj_type; 
	private long obj_model_id = 0; 
	private String obj_model; 
	/**
	 * Start of the inclusive position range; the DAO sets it to the first serial number of a run.
	 */
	private int beg_pos; 
	/**
	 * Inclusive end of the range, so beg_pos 1 and end_pos 3 cover three positions.
	 */
	private int end_pos; 
	/**
	 * Written by the constructor or setSlot_type_ID and read through getSub_type_ID, despite the
	 * differing names.
	 */
	private long sub_type_id; 
	private String sub_type; 
	private int res_type_id = 0; 
	private String res_type = ""; 
	private int port_type_id = 0; 
	private String port_type = ""; 
	private int port_rate_id = 0; 
	private String port_rate = ""; 
	private long rule_id = 0; 

	public RuleModel() {
	}

	/**
	 * The argument order differs from the field order: the three ids and two positions come first
	 * and the three names last. rule_id stays 0 until setRule_id is called.
	 */
	public RuleModel(long in_shelf_type_id, long in_shelf_model_id, int beg_id, int end_id, long sub_type_id_in,
			String shelf_type_in, String shelf_model_in, String sub_type_in) {
		obj_type_id = in_shelf_type_id;
		obj_type = shelf_type_in;
		obj_model_id = in_shelf_model_id;
		obj_model = shelf_model_in;
		beg_pos = beg_id;
		end_pos = end_id;
		sub_type = sub_type_in;
		sub_type_id = sub_type_id_in;
	}

	/**
	 * Prints the type, model and sub type names and ids, the positions and the resource type; port
	 * and rule fields are not included.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" obj_type:").append(obj_type);
		sb.append("\t obj_model:").append(obj_model);
		sb.append("\t  sub_type:").append(sub_type);
		sb.append("\t obj_type_id:").append(obj_type_id);
		sb.append("\t obj_model_id:").append(obj_model_id);
		sb.append("\t  beg_pos:").append(beg_pos);
		sb.append("\t  end_pos:").append(end_pos);
		sb.append("\t  sub_type_id:").append(sub_type_id);
		sb.append("\t  res_type_id:").append(res_type_id);
		sb.append("\t  res_type:").append(res_type);
		return sb.toString();
	}

	/**
	 * Raw Comparator that orders by beg_pos ascending; any element that is not a RuleModel throws
	 * ClassCastException.
	 */
	static class RuleComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			RuleModel c1 = (RuleModel) o1;
			RuleModel c2 = (RuleModel) o2;
			// Returns the difference of start positions, e.g. 3 against 7 gives -4, so the rule
			// starting at 3 sorts first.
			return (c1.getBeg_pos() - c2.getBeg_pos());
		}
	}

	/**
	 * Sorts the given list in place, so it must be modifiable; Collections.sort is stable, so
	 * rules with equal beg_pos keep their relative order.
	 */
	public static void sort(List list) {
		Comparator comp = new RuleComparator();
		Collections.sort(list, comp);
	}

	public static void main(String a[]) {
		RuleModel p = new RuleModel();
	}

	public void setType_id(long lngType_Id) {
		obj_type_id = lngType_Id;
	}

	public void setModel_id(long lngModel_Id) {
		obj_model_id = lngModel_Id;
	}

	public void setBeg_pos(int intVal) {
		beg_pos = intVal;
	}

	public void setEnd_pos(int intVal) {
		end_pos = intVal;
	}

	public void setObj_type(String strTypeVal) {
		obj_type = strTypeVal;
	}

	public void setObj_model(String strModelVal) {
		obj_model = strModelVal;
	}

	public void setSub_type(String intVal) {
		sub_type = intVal;
	}

	public void setRes_type_id(int intVal) {
		res_type_id = intVal;
	}

	public void setRes_type(String strVal) {
		res_type = strVal;
	}

	public void setSlot_type_ID(long lngVal) {
		sub_type_id = lngVal;
	}

	public void setPort_type_id(int intVal) {
		port_type_id = intVal;
	}

	public void setPort_type(String strVal) {
		port_type = strVal;
	}

	public void setPort_rate_id(int intVal) {
		port_rate_id = intVal;
	}

	public void setPort_rate(String strVal) {
		port_rate = strVal;
	}

	public void setRule_id(long lngVal) {
		rule_id = lngVal;
	}

	public long getObj_type_id() {
		return obj_type_id;
	}

	public long getObj_model_id() {
		return obj_model_id;
	}

	public int getBeg_pos() {
		return beg_pos;
	}

	public int getEnd_pos() {
		return end_pos;
	}

	public String getObj_type() {
		return obj_type;
	}

	public String getObj_model() {
		return obj_model;
	}

	public String getSub_type() {
		return sub_type;
	}

	public int getRes_type_id() {
		return res_type_id;
	}

	public String getRes_type() {
		return res_type;
	}

	public long getSub_type_ID() {
		return sub_type_id;
	}

	public int getPort_type_id() {
		return port_type_id;
	}

	public String getPort_type() {
		return port_type;
	}

	public int getPort_rate_id() {
		return port_rate_id;
	}

	public String getPort_rate() {
		return port_rate;
	}

	public long getRule_id() {
		return rule_id;
	}

	/**
	 * Builds a detached "data" element that the caller must append to the document; attribute
	 * names are the upper-case field names.
	 */
	public static Element toDOM(Document doc, RuleModel[] objs) throws Exception {
		try {
			Element root = doc.createElement("data");
			int total = objs.length;
			// An empty array yields a bare "data" element with no totalSize attribute.
			if( total == 0 ) return root;
			root.setAttribute("totalSize", String.valueOf(total));
			
			// One "column" per rule, in array order, so the output order is whatever order the
			// caller passed.
			for (int i = 0; i < total; i++) {
				Element col = doc.createElement("column");
				col.setAttribute("OBJ_TYPE_ID", String.valueOf(objs[i].getObj_type_id()));
				col.setAttribute("OBJ_TYPE", objs[i].getObj_type());
				col.setAttribute("OBJ_MODEL_ID", String.valueOf(objs[i].getObj_model_id()));
				col.setAttribute("OBJ_MODEL", objs[i].getObj_model());
				col.setAttribute("BEG_POS", String.valueOf(objs[i].getBeg_pos()));
				col.setAttribute("END_POS", String.valueOf(objs[i].getEnd_pos()));
				col.setAttribute("SUB_TYPE_ID", String.valueOf(objs[i].getSub_type_ID()));
				col.setAttribute("SUB_TYPE", objs[i].getSub_type());
				col.setAttribute("RES_TYPE_ID", String.valueOf(objs[i].getRes_type_id()));
				col.setAttribute("RES_TYPE", objs[i].getRes_type());
				col.setAttribute("PORT_TYPE_ID", String.valueOf(objs[i].getPort_type_id()));
				col.setAttribute("PORT_TYPE", objs[i].getPort_type());
				col.setAttribute("PORT_RATE_ID", String.valueOf(objs[i].getPort_rate_id()));
				col.setAttribute("PORT_RATE", objs[i].getPort_rate());
				col.setAttribute("RULE_ID", String.valueOf(objs[i].getRule_id()));
				root.appendChild(col);
			}
			return root;
		} catch (Exception e) {
			// Prints the exception and rethrows the same object unchanged.
			System.out.println(e.toString());
			throw e;
		}
	}
}
