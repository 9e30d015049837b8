/*
 * Plain data holder for five string properties of an object record: an ID, a number, a position, a
 * name and a resource type ID, each read and written through a getter and setter with no checks.
 */
package com.talletia.resmaster.rme.objcls;

public class ObjValuModel
{
	private String objID ;
	private String objNo ;
	private String pos ;
	private String objName ;
	private String resTypeID ;
	/**
	 * Only constructs an empty instance, whose fields all start as null.
	 */
	public static void main(String[] args)
	{
		ObjValuModel model=new ObjValuModel() ;
	}
	public String getObjID() {
		return objID;
	}
	public void setObjID(String objID) {
		this.objID = objID;
	}
	public String getObjNo() {
		return objNo;
	}
	public void setObjNo(String objNo) {
		this.objNo = objNo;
	}
	public String getPos() {
		return pos;
	}
	public void setPos(String pos) {
		this.pos = pos;
	}
	public String getObjName() {
		return objName;
	}
	public void setObjName(String objName) {
		this.objName = objName;
	}
	public String getResTypeID() {
		return resTypeID;
	}
	public void setResTypeID(String resTypeID) {
		this.resTypeID = resTypeID;
	}
}
