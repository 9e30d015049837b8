/*
 * Mutable holder for one resource object in a list: its display text, icon, operational state,
 * object and type ids, and a flag for whether more items follow. Every string field starts as ""
 * rather than null. getDisplayValue and getDisplayvalue, and the matching pair of setters, read
 * and write the same field.
 */
package com.talletia.resmaster.system.model;

public class ResrelationVO {

	private String displayvalue = "";
	private String icon = "";
	private String oprstateid = "";
	private String resobjectid = "";
	private String restypeid = "";
	
	private boolean hasmore = false;

	/**
	 * Joins the fields with colons in the order display, object id, type id, state, hasmore, for
	 * example "Node1:42:3:1:false".
	 */
	public String toString() {
		return new StringBuffer().append(displayvalue).append(":").append(
				resobjectid).append(":").append(restypeid).append(":").append(
				oprstateid).append(":").append(hasmore).toString();
	}

	public String getDisplayValue() {
		return displayvalue;
	}

	public String getDisplayvalue() {
		return displayvalue;
	}

	public String getIcon() {
		return icon;
	}

	public String getOprstateid() {
		return oprstateid;
	}

	public String getResobjectid() {
		return resobjectid;
	}

	public void setResobjectid(String resobjectid) {
		this.resobjectid = resobjectid;
	}

	public void setOprstateid(String oprstateid) {
		this.oprstateid = oprstateid;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setDisplayvalue(String displayValue) {
		this.displayvalue = displayValue;
	}

	public void setDisplayValue(String displayValue) {
		this.displayvalue = displayValue;
	}

	public String getRestypeid() {
		return restypeid;
	}

	public void setRestypeid(String restypeid) {
		this.restypeid = restypeid;
	}
	
	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}
	
	public boolean getHasmore() {
		return hasmore;
	}

}
