package com.talletia.resmaster.rme.logNodeQueryPort.model;

import com.talletia.resmaster.helpers.RMEConstants;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PortModel implements Serializable,RMEConstants{
	/**
	 * The values come straight from ResultSet.getString, so any of them may be null.
	 */
	private String port_ID;
	private String port_NO;
	private String port_name;
	private String position;
	private String res_type_id;
	private String res_type;
	private String alias;

	/**
	 * Accessor names differ in case from the field names; for example, getPort_id reads port_ID
	 * and getPort_Name reads port_name. Bean-style lookups must use the accessor names.
	 */
	public String getPort_id() {
		return port_ID;
	}
	public void setPort_id(String port_id) {
		this.port_ID = port_id;
	}
	public String getPort_NO() {
		return port_NO;
	}
	public void setPort_NO(String port_no) {
		this.port_NO = port_no;
	}
	public String getPort_Name() {
		return port_name;
	}
	public void setPort_Name(String port_name) {
		this.port_name = port_name;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getRes_type_id() {
		return res_type_id;
	}
	public void setRes_type_id(String resTypeId) {
		this.res_type_id = resTypeId;
	}

	public String getRes_type() {
		return res_type;
	}
	public void setRes_type(String res_type) {
		this.res_type = res_type;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * Used only by main in this class.
	 */
	private PortModel() {
	}
	/**
	 * Takes the values in constructor order. Because all are strings, swapping two arguments
	 * silently swaps the fields.
	 */
	public static PortModel getInstance(String port_id,
										 String port_no,
										 String port_name,
										 String position,
										 String res_type_id,
										 String res_type,
										 String alias
										 ){

			return new PortModel(port_id, port_no, port_name, position,
							  res_type_id,res_type,alias);
	}
	private PortModel(String port_id,
						 String port_no,
						 String port_name,
						 String position,
						 String res_type_id,
						 String res_type,
						 String alias
						) {
			this.port_ID = port_id;
			this.port_NO = port_no;
			this.port_name = port_name;
			this.position = position;
			this.res_type_id = res_type_id;
			this.res_type =res_type;
			this.alias =alias;
	}
	/**
	 * Builds the table from scratch on each call and does not attach it to the document. The
	 * caller appends the returned element where needed.
	 */
	public static Element toDOM(Document docForOutput,

								List data) {
	Element dataNode = docForOutput.createElement("Data");
	// The whole list goes out in one block, so HasMore is fixed at 0 and StartIndex at 1.
	dataNode.setAttribute("HasMore","0");
	dataNode.setAttribute("StartIndex","1");
	// A null list still yields the full header, with TotalSize 0 and no rows.
	if(data==null)
	{
		dataNode.setAttribute("TotalSize","0");
	}
	else
	{
		dataNode.setAttribute("TotalSize",""+data.size());
	}
	// Descriptions ID 1 to 7 must stay in the same order as the Field elements written per row,
	// because rows carry only values, not column names.
	Element fieldDesNode = docForOutput.createElement(
		"FieldDescriptions");
	dataNode.appendChild(fieldDesNode);
	Element el = docForOutput.createElement(
		"FieldDescription");
	el.setAttribute("ID","1");
	el.setAttribute("Name","PORT_ID");
	el.setAttribute("Description",RMEConstants.RME_error143);
	el.setAttribute("Type","4");
	// Display is "0" for PORT_ID and POSITION and "1" for the other five columns.
	el.setAttribute("Display","0");
	el.setAttribute("FieldSize","24");
	fieldDesNode.appendChild(el);

	el = docForOutput.createElement("FieldDescription");
	el.setAttribute("ID","2");
	el.setAttribute("Name","PORT_NO");
	el.setAttribute("Description",RMEConstants.RME_error144);
	el.setAttribute("Type","4");
	el.setAttribute("Display","1");
	el.setAttribute("FieldSize","40");
	fieldDesNode.appendChild(el);

	el = docForOutput.createElement("FieldDescription");
	el.setAttribute("ID","3");
	el.setAttribute("Name","PORT_NAME");
	el.setAttribute("Description",RMEConstants.RME_error161);
	el.setAttribute("Type","4");
	el.setAttribute("Display","1");
	el.setAttribute("FieldSize","80");
	fieldDesNode.appendChild(el);

	el = docForOutput.createElement("FieldDescription");
	el.setAttribute("ID","4");
	el.setAttribute("Name","POSITION");
	el.setAttribute("Description",RMEConstants.RME_error146);
	el.setAttribute("Type","4");
	el.setAttribute("Display","0");
	el.setAttribute("FieldSize","40");
	fieldDesNode.appendChild(el);

	el = docForOutput.createElement("FieldDescription");
	el.setAttribute("ID","5");
	el.setAttribute("Name","RES_TYPE_ID");
	el.setAttribute("Description",RMEConstants.RME_error59);
	el.setAttribute("Type","4");
	el.setAttribute("Display","1");
	el.setAttribute("FieldSize","24");
	fieldDesNode.appendChild(el);

	el = docForOutput.createElement("FieldDescription");
	el.setAttribute("ID","6");
	el.setAttribute("Name","RES_TYPE");
	// RES_TYPE_ID and RES_TYPE share the same description text.
	el.setAttribute("Description",RMEConstants.RME_error59);
	el.setAttribute("Type","4");
	el.setAttribute("Display","1");
	el.setAttribute("FieldSize","24");
	fieldDesNode.appendChild(el);

	el = docForOutput.createElement("FieldDescription");
	el.setAttribute("ID","7");
	el.setAttribute("Name","ALIAS");
	el.setAttribute("Description",RMEConstants.RME_error162);
	el.setAttribute("Type","4");
	el.setAttribute("Display","1");
	el.setAttribute("FieldSize","80");
	fieldDesNode.appendChild(el);

	if(data==null)
	{
		return dataNode;
	}
	// Each model becomes one row element with exactly seven Field children.
	Iterator it = data.iterator();
	while(it.hasNext()){
		 PortModel model = (PortModel)it.next();
			Element row = docForOutput.createElement("row");
			dataNode.appendChild(row);
			Element field = null;

			// Each null is set to "" on the model before it is written, so every Field Value is a
			// string.
			if(model.getPort_id() == null)
			{
				model.setPort_id("");
			}
			field = docForOutput.createElement("Field");
			field.setAttribute("Value",model.getPort_id());
			row.appendChild(field);

			if(model.getPort_NO()==null)
			{
				model.setPort_NO("");
			}
			  field = docForOutput.createElement("Field");
			  field.setAttribute("Value",model.getPort_NO());
			  row.appendChild(field);

			if(model.getPort_Name()==null)
			{
				model.setPort_Name("");
			}
			  field = docForOutput.createElement("Field");
			  field.setAttribute("Value",model.getPort_Name());
			  row.appendChild(field);

			if(model.getPosition()== null)
			{
				model.setPosition("");
			}
			  field = docForOutput.createElement("Field");
			  field.setAttribute("Value",model.getPosition());
			  row.appendChild(field);

			  if(model.getRes_type_id() == null)
				{
					model.setRes_type_id("");
				}
				field = docForOutput.createElement("Field");
				field.setAttribute("Value",model.getRes_type_id());
				row.appendChild(field);

			  if(model.getRes_type() == null)
				{
					model.setRes_type("");
				}
				field = docForOutput.createElement("Field");
				field.setAttribute("Value",model.getRes_type());
				row.appendChild(field);

			if(model.getAlias()== null)
			{
				model.setAlias("");
			}
			  field = docForOutput.createElement("Field");
			  field.setAttribute("Value",model.getAlias());
			  row.appendChild(field);
			 }
			return dataNode;
	}
	/**
	 * Pairs are joined with no separator between them, and null fields print as "null". The
	 * res_type_id label is the res_type label followed by "ID".
	 */
	public String toString(){
		return
		RME_error143+":"+port_ID+
		RME_error144+":"+port_NO+
		RME_error161+":"+port_name+
		RME_error146+":"+position+
		RME_error59+"ID"+":"+res_type_id+
		RME_error59+":"+res_type+
		RME_error162+":"+alias;
  }
	/**
	 * Only calls the private no-argument constructor.
	 */
	public static void main(String[] args) {
		PortModel model=new PortModel();
	}
}
