/*
 * Holds seven values: two section identifiers, an end ID and number, a length, an empty count and
 * an end type. They are set and read through plain getters and setters with no logic between them,
 * and each field is null until set.
 */
package com.talletia.resmaster.pipeline.route.module;

public class RoutePointVO {
	
	private String pipSectNO;
	private String pipSectID;
	private String endHoleNO;
	private String endHoleID;
	private Float length;
	private Integer holeEmpty;
	private Integer endType;
	
	
	
	public String getEndHoleID() {
		return endHoleID;
	}
	public String getEndHoleNO() {
		return endHoleNO;
	}
	public String getPipSectID() {
		return pipSectID;
	}
	public String getPipSectNO() {
		return pipSectNO;
	}
	public void setPipSectNO(String pipSectNO) {
		this.pipSectNO = pipSectNO;
	}
	public void setPipSectID(String pipSectID) {
		this.pipSectID = pipSectID;
	}
	public void setEndHoleNO(String endHoleNO) {
		this.endHoleNO = endHoleNO;
	}
	public void setEndHoleID(String endHoleID) {
		this.endHoleID = endHoleID;
	}
	public Integer getHoleEmpty() {
		return holeEmpty;
	}
	public void setHoleEmpty(Integer holeEmpty) {
		this.holeEmpty = holeEmpty;
	}
	public void setLength(Float length) {
		this.length = length;
	}
	public Float getLength() {
		return length;
	}
	/**
	 * Prints six fields in the form [pipSectID=S1,pipSectNO=...,holeEmpty=3]; endType is not
	 * included, and unset fields appear as null.
	 */
	public String toString(){
		return new StringBuffer().append("[")
		.append("pipSectID=").append(this.pipSectID).append(",")
		.append("pipSectNO=").append(this.pipSectNO).append(",")
		.append("endHoleID=").append(this.endHoleID).append(",")
		.append("endHoleNO=").append(this.endHoleNO).append(",")
		.append("length=").append(this.length).append(",")
		.append("holeEmpty=").append(this.holeEmpty)
		.append("]").toString();
	}

	/**
	 * endType is an Integer, so unboxing a null result into an int throws NullPointerException.
	 */
	public Integer getEndType() {
		return endType;
	}

	public void setEndType(Integer endType) {
		this.endType = endType;
	}

}
