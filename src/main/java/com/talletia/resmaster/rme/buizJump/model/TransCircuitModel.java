package com.talletia.resmaster.rme.buizJump.model;

import com.talletia.resmaster.helpers.RMEConstants;

import java.io.Serializable;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransCircuitModel implements Serializable,RMEConstants {

	private String term_id;
	private String term_no;
	private String port_id;
	private String port_no;
	private String circuit_id;
	private String circuit_no;
	private String circuit_name;
	/**
	 * Empty strings rather than nulls, so toString on a default record prints "term_id= term_no=
	 * port_id= ..." instead of "null".
	 */
	public TransCircuitModel(){
		this.term_id = "";
		this.term_no = "";
		this.port_id = "";
		this.port_no = "";
		this.circuit_id = "";
		this.circuit_no = "";
		this.circuit_name = "";
		
	}
	
	public TransCircuitModel(String term_id,String term_no,String port_id,String port_no,String circuit_id,String circuit_no,String circuit_name){
		this.term_id = term_id;
		this.term_no = term_no;
		this.port_id = port_id;
		this.port_no = port_no;
		this.circuit_id = circuit_id;
		this.circuit_no = circuit_no;
		this.circuit_name = circuit_name;
		
	}
	/**
	 * Space-separated key=value pairs in field order. A null set through the other constructor or
	 * a setter prints as "null".
	 */
	public String toString(){
		return new StringBuffer().append("term_id=").append(this.term_id)
		.append(" term_no=").append(this.term_no)
		.append(" port_id=").append(this.port_id)
		.append(" port_no=").append(this.port_no)
		.append(" circuit_id=").append(this.circuit_id)
		.append(" circuit_no=").append(this.circuit_no)
		.append(" circuit_name=").append(this.circuit_name)
		.toString();
		
	}
	
	public static Element toDOM(Document doc,List list){
		Element rst = doc.createElement("instance");
		// An empty list returns the bare element without hasmore, restypeid, startindex or
		// totalsize.
		if(list.isEmpty())return rst;
		int size = list.size();
		// hasmore, restypeid and startindex are always "0". totalsize is the list size, so three
		// models give "3" and three data elements.
		rst.setAttribute("hasmore", "0");
		rst.setAttribute("restypeid", "0");
		rst.setAttribute("startindex", "0");
		rst.setAttribute("totalsize", String.valueOf(size));
		for (int i = 0; i < size; i++) {
			TransCircuitModel model = (TransCircuitModel) list.get(i);
			Element element = doc.createElement("data");
			// resobjectid comes from circuit_id, and displayvalue repeats circuit_no, which also
			// appears in the first column.
			element.setAttribute("resobjectid", null == model.circuit_id? "": model.circuit_id);
			element.setAttribute("displayvalue", null == model.circuit_no? "": model.circuit_no);
			Element column1 = doc.createElement("column");
			column1.setAttribute("field", "circuit_no");
			// The name attribute is taken from the RME_error18 constant in RMEConstants. Columns
			// 2, 4 and 6 use RME_error19, 20 and 21 the same way.
			column1.setAttribute("name", RME_error18);
			column1.setAttribute("value", null == model.circuit_no? "": model.circuit_no);
			element.appendChild(column1);
			
			Element column2 = doc.createElement("column");
			column2.setAttribute("field", "circuit_name");
			column2.setAttribute("name", RME_error19);
			column2.setAttribute("value", null == model.circuit_name? "": model.circuit_name);
			element.appendChild(column2);
			
			Element column3 = doc.createElement("column");
			column3.setAttribute("field", "term_id");
			column3.setAttribute("name", "term_id");
			// Only the term_id and port_id columns carry isdisplay "0", and their name is the
			// field name itself. The other four columns have no isdisplay attribute.
			column3.setAttribute("isdisplay", "0");
			column3.setAttribute("value", null == model.term_id? "": model.term_id);
			element.appendChild(column3);
			
			Element column4 = doc.createElement("column");
			column4.setAttribute("field", "term_no");
			column4.setAttribute("name", RME_error20);
			column4.setAttribute("value", null == model.term_no? "": model.term_no);
			element.appendChild(column4);
			
			Element column5 = doc.createElement("column");
			column5.setAttribute("field", "port_id");
			column5.setAttribute("name", "port_id");
			column5.setAttribute("isdisplay", "0");
			column5.setAttribute("value", null == model.port_id? "": model.port_id);
			element.appendChild(column5);
			
			Element column6 = doc.createElement("column");
			column6.setAttribute("field", "port_no");
			column6.setAttribute("name", RME_error21);
			column6.setAttribute("value", null == model.port_no? "": model.port_no);
			element.appendChild(column6);
			// The data element is attached to the result only after all six columns are added.
			rst.appendChild(element);
		}
		return rst;
	}
	
	/**
	 * Creates a default record and does nothing else with it.
	 */
	public static void main(String[] args) {
		TransCircuitModel m = new TransCircuitModel();
				
	}
	public String getCircuit_id() {
		return circuit_id;
	}
	public String getCircuit_name() {
		return circuit_name;
	}
	public String getCircuit_no() {
		return circuit_no;
	}
	public String getPort_id() {
		return port_id;
	}
	public String getPort_no() {
		return port_no;
	}
	public String getTerm_id() {
		return term_id;
	}
	public String getTerm_no() {
		return term_no;
	}
	public void setCircuit_id(String circuit_id) {
		this.circuit_id = circuit_id;
	}
	public void setCircuit_name(String circuit_name) {
		this.circuit_name = circuit_name;
	}
	public void setCircuit_no(String circuit_no) {
		this.circuit_no = circuit_no;
	}
	public void setPort_id(String port_id) {
		this.port_id = port_id;
	}
	public void setPort_no(String port_no) {
		this.port_no = port_no;
	}
	public void setTerm_id(String term_id) {
		this.term_id = term_id;
	}
	public void setTerm_no(String term_no) {
		this.term_no = term_no;
	}
}
