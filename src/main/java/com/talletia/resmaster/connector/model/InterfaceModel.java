/*
 * Holds the settings of one interface as public fields, with a getter for each: an id, a code and
 * description, integer type and method codes, a method name, and database connection details.
 * Callers fill it either through the 15-argument constructor or field by field after the empty
 * constructor. toString returns only InterfaceCode, so any string form of the object shows just
 * the code. PrintInterface writes every field to Debug, one per line.
 */
package com.talletia.resmaster.connector.model;

import com.talletia.resmaster.util.tracer.Debug;

public class InterfaceModel {
	
	
	public int InterfaceID;
	
	public String InterfaceDesc;
	
	public String InterfaceCode;
	
	public int InterfaceType;
	
	public int MethodType;
	
	public String MethodName;
	
	public String DatabaseName;
	
	public String UserName;
	
	public String Password;
	
	public int IsQuerymodule;
	
	public int QueryId;
	
	public String IP;
	
	public int DatabaseType;
	
	public String CharacterSetName;
	
	public int ResTypeID;
	
	
	public InterfaceModel(){
		
	}
	/**
	 * Takes 15 positional arguments. Two parameters, MethodType and MethodName, have the same
	 * names as fields, so the this. prefix is what makes those lines write the fields; without it
	 * they would assign the parameters to themselves. The other arguments map by order: user into
	 * UserName, passwd into Password, dbType into DatabaseType.
	 */
	public InterfaceModel(int interfaceId,String ifaceDesc,String ifaceCode,int interfaceType
				 ,int MethodType,String MethodName,String DatabaseName,String user,String passwd
				 ,int IsQueryModule,int queryId,String ip,int dbType,String charsetName,int resTypeID){
		this.InterfaceID=interfaceId;
		this.InterfaceDesc=ifaceDesc;
		this.InterfaceCode=ifaceCode;
		this.InterfaceType=interfaceType;
		this.MethodType=MethodType;
		this.MethodName=MethodName;
		this.DatabaseName=DatabaseName;
		this.UserName=user;
		this.Password=passwd;
		this.IsQuerymodule=IsQueryModule;
		this.QueryId=queryId;
		this.IP=ip;
		this.DatabaseType=dbType;
		this.CharacterSetName=charsetName;
		this.ResTypeID=resTypeID;
	}
	
	
	public int getInterfaceID() {
        return InterfaceID;
    }
    public String getInterfaceDesc() {
        return InterfaceDesc;
    }
    public String getInterfaceCode() {
        return InterfaceCode;
    }
    public int getInterfaceType() {
        return InterfaceType;
    }
    public int getMethodType() {
        return MethodType;
    }
    public String getMethodName() {
        return MethodName;
    }
    public String getDatabaseName() {
        return DatabaseName;
    }
    public String getUserName() {
        return UserName;
    }
    public String getPassword() {
        return Password;
    }
    public int getIsQuerymodule() {
        return IsQuerymodule;
    }
    public int getQueryId() {
        return QueryId;
    }
    public String getIP() {
        return IP;
    }
    public int getDatabaseType() {
        return DatabaseType;
    }
    public String getCharacterSetName() {
        return CharacterSetName;
    }
    public int getResTypeID() {
        return ResTypeID;
    }
    
  
    /**
     * Returns null when InterfaceCode was never set, as after the empty constructor.
     */
    public String toString(){
    	return this.InterfaceCode;
    }
	
	/**
	 * String.valueOf turns int fields into decimal text and a null String into "null", so this
	 * never throws on unset fields.
	 */
	public void PrintInterface() {
		Debug.println("------------InterfaceModel-----------");
		Debug.println("InterfaceID :    " + String.valueOf(this.InterfaceID));
		Debug.println("InterfaceDesc :  " + String.valueOf(this.InterfaceDesc));
		Debug.println("InterfaceCode :  " + String.valueOf(this.InterfaceCode));
		Debug.println("InterfaceType :  " + String.valueOf(this.InterfaceType));
		Debug.println("MethodType :     " + String.valueOf(this.MethodType));
        Debug.println("MethodName :     " + String.valueOf(this.MethodName));
		Debug.println("DatabaseName :   " + String.valueOf(this.DatabaseName));
		Debug.println("UserName :       " + String.valueOf(this.UserName));
		Debug.println("Password :       " + String.valueOf(this.Password));
		Debug.println("IsQuerymodule :  " + String.valueOf(this.IsQuerymodule));
		Debug.println("QueryId :        " + String.valueOf(this.QueryId));
		Debug.println("IP :             " + String.valueOf(this.IP));
		Debug.println("DatabaseType :   " + String.valueOf(this.DatabaseType));
		Debug.println("CharacterSetName :" + String.valueOf(this.CharacterSetName));
		Debug.println("ResTypeID :" + String.valueOf(this.ResTypeID));
		Debug.println("-------------------------------------");
	}

	public static void main(String[] args) {
	    InterfaceModel interf=new InterfaceModel();
	}

}
