/*
 * Carries the outcome of an operation: a message, an int flag, an affected-row count and the
 * function code of a failing call.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * 返回信息值对象
 */
public class ReturnInfoVO implements java.io.Serializable {
	//返回信息
	private String rtnMessage;			//返回值信息
	private int iReturnFlag;			//是否返回错误
	private int iRecordCount;			//操作后影响的记录数
	private String errorFunName;			//调用功能对应的功能点编号
	
	/**
	 * ReturnInfoVO构造器
	 */
	public ReturnInfoVO() {
		super();
		this.iReturnFlag=0;
		this.iRecordCount=0;
		// The message starts as the empty string, so getRtnMessage returns null only after
		// setRtnMessage(null); errorFunName has no default and stays null until it is set.
		this.rtnMessage="";
	}
	
	public void setRtnMessage (String rtnMessage){
	  	this.rtnMessage = rtnMessage;
	}

	public void setIReturnFlag (int iReturnFlag){
	  	this.iReturnFlag = iReturnFlag;
	}
	
	public void setIRecordCount(int recordCount){
		this.iRecordCount=recordCount;
	}
	
	public void setErrorFunName(String funName){
		this.errorFunName = funName;
	}

	public String getRtnMessage (){
	  	return this.rtnMessage;
	}

	public int getIReturnFlag (){
	  	return this.iReturnFlag;
	}
	
	public int getIRecordCount() {
		return this.iRecordCount;
	}
	
	public String getErrorFunName() {
		return this.errorFunName;
	}
}
