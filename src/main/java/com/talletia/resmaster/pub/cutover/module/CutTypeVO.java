/*
 * Describes one cutover type. It holds the type id and name, its speciality as both an id and a
 * text, and the dllName, exportMethod, exportForm and param strings. CutOverDao returns one type
 * by id or all types, and addProjInfoByCutType works from a type id.
 */
package com.talletia.resmaster.pub.cutover.module;

public class CutTypeVO {
	private int typeId;
	private String typeName;
	private int specialityId;
	private String speciality;
	private String dllName;
	private String exportMethod;
	private String exportForm;
	private String param;
	public String getDllName() {
		return dllName;
	}
	public void setDllName(String dllName) {
		this.dllName = dllName;
	}
	public String getExportMethod() {
		return exportMethod;
	}
	public void setExportMethod(String exportMethod) {
		this.exportMethod = exportMethod;
	}
	public String getParam() {
		return param;
	}
	public void setParam(String param) {
		this.param = param;
	}

	/**
	 * These members only store values. Nothing in this class loads or calls what dllName or
	 * exportMethod name.
	 */
	public int getSpecialityId() {
		return specialityId;
	}
	public void setSpecialityId(int specialityId) {
		this.specialityId = specialityId;
	}

	public int getTypeId() {
		return typeId;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getSpeciality() {
		return speciality;
	}
	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}
	public String getExportForm() {
		return exportForm;
	}
	public void setExportForm(String exportForm) {
		this.exportForm = exportForm;
	}
}
