/*
 * Holds one uploaded file's record: resource id and type, file name, notes, upload time and
 * operator, and a map name. Values are set and read through plain accessors, with no checks or
 * defaults.
 */
package com.talletia.resmaster.pipeline.javabean.model;

import java.util.Date;

public class FileManagerVO {

	private String resId;
	/**
	 * This is a primitive int, so it reads 0 until setResTypeId is called, while the other fields
	 * stay null until they are set.
	 */
	private int resTypeId;
	private String fileName;
	private String notes;
	private Date uploadTime;
	private String uploadOperator;
	private String mapName;
	
	public FileManagerVO(){
		
	}
	
	public void setResId(String resId) {
		this.resId = resId;
	}
	public void setResTypeId(int resTypeId) {
		this.resTypeId = resTypeId;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public void setUploadTime(Date uploadTime) {
		this.uploadTime = uploadTime;
	}
	public void setUploadOperator(String uploadOperator) {
		this.uploadOperator = uploadOperator;
	}
	public void setMapName(String mapName) {
		this.mapName = mapName;
	}
	public String getResId() {
		return resId;
	}
	public int getResTypeId() {
		return resTypeId;
	}
	public String getFileName() {
		return fileName;
	}
	public String getNotes() {
		return notes;
	}
	public Date getUploadTime() {
		return uploadTime;
	}
	public String getUploadOperator() {
		return uploadOperator;
	}
	public String getMapName() {
		return mapName;
	}
	

}
