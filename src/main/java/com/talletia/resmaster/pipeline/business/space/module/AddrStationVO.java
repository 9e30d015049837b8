/*
 * Holds five strings that pair a segment (its id, name and standard name) with a station's id and
 * number. Each field has only a plain getter and setter. No constructor or initializer sets them,
 * so any value never set reads as null.
 */
package com.talletia.resmaster.pipeline.business.space.module;

public class AddrStationVO {
	private String strSegmID;
	private String strSegmName;
	private String strExcStationID;
	private String strExcStationNO;
	private String strSegmStandName;
	
	
	
	public void setStrSegmID(String strSegmID) {
		this.strSegmID = strSegmID;
	}
	public void setStrSegmName(String strSegmName) {
		this.strSegmName = strSegmName;
	}
	public void setStrExcStationID(String strExcStationID) {
		this.strExcStationID = strExcStationID;
	}
	public void setStrExcStationNO(String strExcStationNO) {
		this.strExcStationNO = strExcStationNO;
	}
	public String getStrSegmID() {
		return strSegmID;
	}
	public String getStrSegmName() {
		return strSegmName;
	}
	public String getStrExcStationID() {
		return strExcStationID;
	}
	public String getStrExcStationNO() {
		return strExcStationNO;
	}
	public String getStrSegmStandName() {
		return strSegmStandName;
	}
	public void setStrSegmStandName(String strSegmStandName) {
		this.strSegmStandName = strSegmStandName;
	}
	

}
