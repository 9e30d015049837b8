/*
 * Plain holder for one icon: its id, its type, the file content as a hex string, and the byte
 * length of the original file.
 */
package com.talletia.resmaster.system.expand.model;

public class IconModel {
	/**
	 * 图标ID
	 */
	private String strIconId;
	/**
	 * 图标类型
	 */
	private String strIconType;
	/**
	 * 图标文件流（HEX）
	 */
	private String strIconFileStream;
	/**
	 * 原始文件字节长度
	 */
	private long iIconByteLen;
	
	/**
	 * Leaves every field null or zero, and because there are no setters such an instance stays
	 * empty.
	 */
	public IconModel(){}
	
	public IconModel(String aIconId, String aIconType,String aIconFileStream,long aIconByteLen)
	{
		strIconId = aIconId;
		strIconType = aIconType;
		strIconFileStream = aIconFileStream;
		iIconByteLen = aIconByteLen;
	}
	
	public String getIconId(){
		return strIconId;
	}

	public String getIconType(){
		return strIconType;
	}
	
	public String getIconHexStream(){
		return strIconFileStream;
	}
	
	public long getIconByteLen(){
		return iIconByteLen;
	}

}
