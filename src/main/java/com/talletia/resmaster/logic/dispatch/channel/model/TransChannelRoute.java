/*
 * Holds the fields shared by channel routes: the parent (type, ID, number) and the A-end and Z-end
 * systems and rooms, on top of the ID, number and type held by TransObject. fromXML and toXML map
 * these fields to and from a record element whose child columns are identified by a name
 * attribute. Both directions use the same column names, so a record written by toXML can be read
 * back by fromXML. Subclasses add their own fields and call fromXML from their valueOf factories.
 */
package com.talletia.resmaster.logic.dispatch.channel.model;

import com.talletia.resmaster.logic.common.model.TransObject;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class TransChannelRoute extends TransObject {
	/**
	 * Selection flag; it is not included in toString, fromXML or toXML.
	 */
	private boolean isSelected;
	/**
	 * Parent fields are filled from XML, by a subclass constructor, or by the DAO lookup in the
	 * time-slot subclass.
	 */
	protected String parentType;
	protected String parentID;
	protected String parentNO;
	/**
	 * A-end and Z-end system and room, each as an ID plus a display name, carried through XML
	 * unchanged.
	 */
	protected String asysID;
	protected String asysName;
	protected String zsysID;
	protected String zsysName;
	protected String aroomID;
	protected String aroomName;
	protected String zroomID;
	protected String zroomName;
	
	public boolean isSelected() {
		return isSelected;
	}
	/**
	 * Every setter returns true unconditionally, so the return value carries no success
	 * information.
	 */
	public boolean setSelected(boolean isSelected) {
		this.isSelected = isSelected;
		return true;
	}
	public String getParentType() {
		return parentType;
	}
	public boolean setParentType(String parentType) {
		this.parentType = parentType;
		return true;
	}
	public String getParentID() {
		return parentID;
	}
	public boolean setParentID(String parentID) {
		this.parentID = parentID;
		return true;
	}
	public String getParentNO() {
		return parentNO;
	}
	public boolean setParentNO(String parentNO) {
		this.parentNO = parentNO;
		return true;
	}
	
	public String getASysID() {
		return asysID;
	}
	public boolean setAsysID(String asysID) {
		this.asysID = asysID;
		return true;
	}
	public String getASysName() {
		return asysName;
	}
	public boolean setAsysName(String asysName) {
		this.asysName = asysName;
		return true;
	}
	public String getZSysID() {
		return zsysID;
	}
	public boolean setZsysID(String zsysID) {
		this.zsysID = zsysID;
		return true;
	}
	public String getZSysName() {
		return zsysName;
	}
	public boolean setZsysName(String zsysName) {
		this.zsysName = zsysName;
		return true;
	}
	public String getARoomID() {
		return aroomID;
	}
	public boolean setARoomID(String aroomID) {
		this.aroomID = aroomID;
		return true;
	}
	public String getARoomName() {
		return aroomName;
	}
	public boolean setARoomName(String aroomName) {
		this.aroomName = aroomName;
		return true;
	}
	public String getZRoomID() {
		return zroomID;
	}
	public boolean setZRoomID(String zroomID) {
		this.zroomID = zroomID;
		return true;
	}
	public String getZRoomName() {
		return zroomName;
	}
	public boolean setZRoomName(String zroomName) {
		this.zroomName = zroomName;
		return true;
	}
	/**
	 * Cuts the last character off the inherited text and appends the parent fields and a closing
	 * ']', so a superclass text ending in ']' is extended in place, e.g. '...x]' becomes
	 * '...x,parentID = P1, parentNO = N1, parentType = T]'.
	 */
	public String toString() {
		String ret = super.toString();
		ret = ret.substring(0, ret.length()-1);
		return ret + ",parentID = " + parentID + ", parentNO = " + parentNO + ", parentType = " + parentType + "]";
	}
	/**
	 * Package-private and used by the subclass valueOf methods. It returns false and changes
	 * nothing for a null record; otherwise it overwrites every field from the column with the
	 * matching name attribute and returns true.
	 */
	boolean fromXML(Element record){
		if(record == null){
			return false;
		}
		id = TransXMLUtils.getChildAttribute(TransXMLUtils.NODE_COLUMN_NAME, "route_id", record, "value");
		no = TransXMLUtils.getChildAttribute(TransXMLUtils.NODE_COLUMN_NAME, "route_no", record, "value");
		// route_type_id is the only numeric column: Integer.parseInt throws NumberFormatException
		// if the value read is not integer text, leaving the fields above already set and those
		// below unchanged.
		typeID = Integer.parseInt(TransXMLUtils.getChildAttribute(TransXMLUtils.NODE_COLUMN_NAME, "route_type_id", record, "value"));
		type = TransXMLUtils.getChildAttribute(TransXMLUtils.NODE_COLUMN_NAME, "route_type", record, "value");
		parentID = TransXMLUtils.getChildAttribute(TransXMLUtils.NODE_COLUMN_NAME, "parent_id", record, "value");
		parentType = TransXMLUtils.getChildAttribute(TransXMLUtils.NODE_COLUMN_NAME, "parent_type", record, "value");
		parentNO = TransXMLUtils.getChildAttribute(TransXMLUtils.NODE_COLUMN_NAME,"parent_no", record, "value");
		asysID = TransXMLUtils.getChildAttribute(TransXMLUtils.NODE_COLUMN_NAME,"asys_id", record, "value");
		asysName = TransXMLUtils.getChildAttribute(TransXMLUtils.NODE_COLUMN_NAME,"asys_name", record, "value");
		zsysID = TransXMLUtils.getChildAttribute(TransXMLUtils.NODE_COLUMN_NAME,"zsys_id", record, "value");
		zsysName = TransXMLUtils.getChildAttribute(TransXMLUtils.NODE_COLUMN_NAME,"zsys_name", record, "value");
		aroomID = TransXMLUtils.getChildAttribute(TransXMLUtils.NODE_COLUMN_NAME, "aroom_id", record, "value");
		aroomName = TransXMLUtils.getChildAttribute(TransXMLUtils.NODE_COLUMN_NAME, "aroom_name", record, "value");
		zroomID = TransXMLUtils.getChildAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zroom_id", record, "value");
		zroomName = TransXMLUtils.getChildAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zroom_name", record, "value");
		return true;
	}
	/**
	 * Builds a record element with one column child per field, each carrying a name attribute and
	 * a value attribute, in the order route_id, route_no, route_type_id, route_type, the parent
	 * columns, then the A/Z systems and rooms.
	 */
	public Element toXML(Document doc) {
		Element record = doc.createElement(TransXMLUtils.NODE_RECORD);
		Element element = null;
		// The one element variable is reused: each column is created, filled and appended before
		// the next is created.
		element = doc.createElement(TransXMLUtils.NODE_COLUMN);
		element.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "route_id");
		element.setAttribute("value", id);
		record.appendChild(element);
		element = doc.createElement(TransXMLUtils.NODE_COLUMN);
		element.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "route_no");
		element.setAttribute("value", no);
		record.appendChild(element);
		element = doc.createElement(TransXMLUtils.NODE_COLUMN);
		element.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "route_type_id");
		// typeID is an int and is written as its decimal text so that fromXML can parse it back.
		element.setAttribute("value", Integer.toString(typeID));
		record.appendChild(element);
		element = doc.createElement(TransXMLUtils.NODE_COLUMN);
		element.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "route_type");
		element.setAttribute("value", type);
		record.appendChild(element);
		element = doc.createElement(TransXMLUtils.NODE_COLUMN);
		element.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "parent_id");
		element.setAttribute("value", parentID);
		record.appendChild(element);
		element = doc.createElement(TransXMLUtils.NODE_COLUMN);
		element.setAttribute(TransXMLUtils.NODE_COLUMN_NAME,"parent_type");
		element.setAttribute("value", parentType);
		record.appendChild(element);
		element = doc.createElement(TransXMLUtils.NODE_COLUMN);
		element.setAttribute(TransXMLUtils.NODE_COLUMN_NAME,"parent_no");
		element.setAttribute("value", parentNO);
		record.appendChild(element);
		
		// End-system and room columns follow the parent columns and use the same names that
		// fromXML reads.
		element = doc.createElement(TransXMLUtils.NODE_COLUMN);
		element.setAttribute(TransXMLUtils.NODE_COLUMN_NAME,"asys_id");
		element.setAttribute("value", asysID);
		record.appendChild(element);
		element = doc.createElement(TransXMLUtils.NODE_COLUMN);
		element.setAttribute(TransXMLUtils.NODE_COLUMN_NAME,"asys_name");
		element.setAttribute("value", asysName);
		record.appendChild(element);
		element = doc.createElement(TransXMLUtils.NODE_COLUMN);
		element.setAttribute(TransXMLUtils.NODE_COLUMN_NAME,"zsys_id");
		element.setAttribute("value", zsysID);
		record.appendChild(element);
		element = doc.createElement(TransXMLUtils.NODE_COLUMN);
		element.setAttribute(TransXMLUtils.NODE_COLUMN_NAME,"zsys_name");
		element.setAttribute("value", zsysName);
		record.appendChild(element);
		element = doc.createElement(TransXMLUtils.NODE_COLUMN);
		element.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "aroom_id");
		element.setAttribute("value", aroomID);
		record.appendChild(element);
		element = doc.createElement(TransXMLUtils.NODE_COLUMN);
		element.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "aroom_name");
		element.setAttribute("value", aroomName);
		record.appendChild(element);
		element = doc.createElement(TransXMLUtils.NODE_COLUMN);
		element.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zroom_id");
		element.setAttribute("value", zroomID);
		record.appendChild(element);
		element = doc.createElement(TransXMLUtils.NODE_COLUMN);
		element.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zroom_name");
		element.setAttribute("value", zroomName);
		record.appendChild(element);
		return record;
	}
	
	/**
	 * Empty entry point; running the class does nothing.
	 */
	public static void main(String[] args) {

	}
}
