/*
 * Holds one stored resource file's identifiers, its name and its raw bytes as public fields, set
 * either directly or through the full constructor.
 */
package com.talletia.resmaster.system.file.model;

/**
 * 
 * ResfileModel
 * 
 */

public class ResFileModel {

	
	/*file ID*/
	public int fileId;
	/*资源类型ID*/
	public int resType;
	
	public int propertyId;
	/*资源标识*/
	public String resObjectId;
	/*文本文件名*/
	public String fileName;
    /*文件内容*/
	public byte[] file;

    public ResFileModel() {
    }

	public ResFileModel(int fileId,int resType,int propertyId, String resObjectId, String fileName, byte[] file) {
		this.fileId = fileId;
		this.resType = resType;
		this.propertyId = propertyId;
		this.resObjectId = resObjectId;
		// A null name is stored as an empty string; the other arguments are stored as given.
		this.fileName = fileName ==null ? "" : fileName; 
		this.file = file;
	}

}
