/*
 * Holds one port as five strings (id, name, rate, type and status), each starting as an empty
 * string and changed only through its setter.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao.vo;

public class portVO {
  private String id="";				//端口ID
  private String name="";	   				//端口名称
  private String portRate="";	   			//端口速率
  private String portType="";	   			//端口类型
  private String portStatus="";	   			//端口业务状态
  public portVO (){
    super();
  }
  /**
   * Creates one port and discards it; nothing is read or printed.
   */
  public static void main(String[] args){
    new portVO();
  }

  /**
   * Accepts null, which replaces the empty default; the other setters behave the same way.
   */
  public void setId(String id){
    this.id = id;
  }
  
  public void setName(String name){
    this.name = name;
  }
  
  public void setPortRate(String portRate){
    this.portRate = portRate;
  }
  
  public void setPortType(String portType){
    this.portType = portType;
  }
  
  public void setPortStatus(String portStatus){
    this.portStatus = portStatus;
  }
  
  
  public String getId(){
    return this.id;
  }  
  
  public String getName(){
    return this.name;
  }
  
  public String getPortRate(){
    return this.portRate;
  }
  
  public String getPortType(){
    return this.portType;
  }
  
  public String getPortStatus(){
    return this.portStatus;
  }
}
