/*
 * Mutable bean holding an object id, a resource name and a flag, each with a plain getter and
 * setter. The two strings start empty and the flag starts as "-1".
 */
package com.talletia.resmaster.system.authority.model;

public class DelObjectModel
{
  private String objectId = "";
  private String resName = "";
  private String flag = "-1";
  
  public String getObjectId(){
	  return this.objectId;
  }
  
  public void setObjectId(String objectId){
	  this.objectId = objectId;
  }
  
  public String getResName(){
	  return this.resName;
  }
  
  public void setResName(String resName){
	  this.resName = resName;
  }
  
  public String getFlag(){
	  return this.flag;
  }
  
  public void setFlag(String flag){
	  this.flag = flag;
  }
}
