/*
 * Pairs a resource type ID with a count, both kept as strings; with only the implicit constructor,
 * both start null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo;

public class AssignDetail implements java.io.Serializable {
 
private String resTypeId;	//资源类型	
private String count;	//数量	

public void setResTypeId(String resTypeId){
	this.resTypeId=resTypeId;
}
public void setCount(String count){
	this.count=count;
}
public String getResTypeId(){
	return resTypeId;
}
public String getCount(){
	return count;
}
}
