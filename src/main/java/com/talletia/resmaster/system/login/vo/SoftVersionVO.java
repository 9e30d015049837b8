/*
 * Holds one software-version record as a mutable bean: the version and module ids, the host and
 * directory details of a store location, the login for that store, its store type and an isMust
 * flag. Each property is a private field with a plain getter and setter, with no checks and no
 * links between fields.
 */
package com.talletia.resmaster.system.login.vo;

public class SoftVersionVO
{
	private int versionId;
	private int moduleId;
	/**
	 * The string fields from here to storeType start as "" rather than null, so a getter on an
	 * unset field returns an empty string; the int ids start at 0.
	 */
	private String storeHostIP = "";
	private String storeHostName = "";
	private String currentDir = "";
	private String oldDir = "";
	private String userName = "";
	private String userPassword = "";
	private String storeType = "";
	/**
	 * Unlike the other strings, isMust has no initial value, so getIsMust returns null until
	 * setIsMust is called.
	 */
	private String isMust;
	
	public int getVersionId(){
		return  versionId;
	}
	public void setVersionId(int versionId){
		this.versionId = versionId;
	}
	public int getModuleId(){
		return  moduleId;
	}
	public void setModuleId(int moduleId){
		this.moduleId = moduleId;
	}
	
	public String getStoreHostIP(){
		return storeHostIP;
	}
	public void setStoreHostIP(String storeHostIP){
		this.storeHostIP = storeHostIP;
	}

	public String getStoreHostName(){
		return storeHostName;
	}
	public void setStoreHostName(String storeHostName){
		this.storeHostName = storeHostName;
	}

	public String getCurrentDir(){
		return currentDir;
	}
	public void setCurrentDir(String currentDir){
		this.currentDir = currentDir;
	}

	public String getOldDir(){
		return oldDir;
	}
	public void setOldDir(String oldDir){
		this.oldDir = oldDir;
	}

	public String getUserName(){
		return userName;
	}
	public void setUserName(String userName){
		this.userName = userName;
	}
	public String getUserPassword(){
		return userPassword;
	}
	public void setUserPassword(String userPassword){
		this.userPassword = userPassword;
	}
	public String getStoreType(){
		return storeType;
	}
	public void setStoreType(String storeType){
		this.storeType = storeType;
	}
    public String getIsMust()
    {
        return isMust;
    }
    public void setIsMust(String isMust)
    {
        this.isMust = isMust;
    }

}
