/*
 * Describes a circuit and, when it is a main circuit, the sub-circuits under it, held as an array
 * of the same type, so one instance can be the root of a tree of circuits. Fields are set and read
 * through plain accessors. The two flags use isIs-prefixed getters and default to false, while the
 * strings and the array default to null.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao.vo;

public class mainCircuitVO {
  private String circuitID;    /*电路ID*/
  private String circuitNo;  /*电路编号*/
  private String circuitRate;  /*电路速率*/
  private String circuitType; /*电路类型*/
  private String circuitBeginRoom;  /*起点机房*/
  private String circuiEndRoom;  /*终点机房*/
  /**
   * Holds the caller's array itself, not a copy, so changing an element after setSubCircuitVO
   * shows up through getSubCircuitVO. Nothing ties this array to isMainCircuit, and nothing here
   * stops the array from containing this same instance.
   */
  private mainCircuitVO[] subCircuitVO; /*如果是主电路，包含的子电路*/
  private String circuitOpr;   /*电路业务状态*/
  /**
   * A primitive flag that is false until set; its accessor pair is isIsMainCircuit and
   * setIsMainCircuit.
   */
  private boolean isMainCircuit;  /*是否为主电路*/
  private boolean isNormalRoute;  /*是否当前主用路由*/
  private String busID;  /*电路所属业务ID*/
  private String busNo;  /*电路所属业务编号*/
  private String circuitTypeID; /*电路类型ID*/
  /**
   * Held as text rather than a boolean; no values are checked here.
   */
  private String if_backup; /*电路是否已被备用*/


  public mainCircuitVO() {
    super();
    
  }
  
  public String getCircuitID() {
     return circuitID;
  };

  public void setCircuitID(String value) {
    this.circuitID = value;
  }
  
  public String getCircuitNo() {
     return circuitNo;
  };

  public void setCircuitNo(String value) {
    this.circuitNo = value;
  }
  
  public String getCircuitRate() {
     return circuitRate;
  };

  public void setCircuitRate(String value) {
    this.circuitRate = value;
  }
  
  public String getCircuitType() {
     return circuitType;
  };

  public void setCircuitType(String value) {
    this.circuitType = value;
  }
  
  public String getCircuitBeginRoom() {
     return circuitBeginRoom;
  };

  public void setCircuitBeginRoom(String value) {
    this.circuitBeginRoom = value;
  }
  
  public String getCircuiEndRoom() {
     return circuiEndRoom;
  };

  public void setCircuiEndRoom(String value) {
    this.circuiEndRoom = value;
  }
  
  public mainCircuitVO[] getSubCircuitVO() {
     return subCircuitVO;
  };

  public void setSubCircuitVO(mainCircuitVO[] value) {
    this.subCircuitVO = value;
  }
  
  public String getCircuitOpr() {
     return circuitOpr;
  };

  public void setCircuitOpr(String value) {
    this.circuitOpr = value;
  }
  
  public boolean isIsMainCircuit() {
     return isMainCircuit;
  };

  public void setIsMainCircuit(boolean value) {
    this.isMainCircuit = value;
  }
  
  public boolean isIsNormalRoute() {
     return isNormalRoute;
  };

  public void setIsNormalRoute(boolean value) {
    this.isNormalRoute = value;
  }
  
  public String getBusID() {
     return busID;
  };

  public void setBusID(String value) {
    this.busID = value;
  }
  
  public String getBusNo() {
     return busNo;
  };

  public void setBusNo(String value) {
    this.busNo = value;
  }

  public String getCircuitTypeID() {
    return circuitTypeID;
  }

  public String getIf_backup() {
    return if_backup;
  }

  public void setCircuitTypeID(String circuitTypeID) {
    this.circuitTypeID = circuitTypeID;
  }

  public void setIf_backup(String if_backup) {
    this.if_backup = if_backup;
  }
}
