/*
 * Carries one cut-over entry as strings: the resource being moved, its circuit, the batch and
 * business it belongs to, and the old and new route, each with its number, type, rate and state.
 * Each of the 21 fields has one getter and one setter that store and return the value as given.
 * None depends on another, so they can be filled in any order. No field has an initializer, so
 * every value is null until its setter runs.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao.vo;

/**
 * Has no equals of its own, so two entries holding the same values are still different objects
 * under equals.
 */
public class cutOverVO {
  /**
   * The resource fields describe what is being moved; they are separate from the route fields
   * below, and nothing copies one into the other.
   */
  private String resID;    /*申请调度的资源ID*/
  private String resName;  /*申请调度的资源名称*/
  private String resType;  /*申请调度的资源类型*/
  private String resRate;  /*申请调度的资源速率*/
  private String resOpr;   /*申请调度的资源业务状态*/
  private String cirName;  /*电路名称*/
  private String cirNo;   /*电路编号*/
  private String batchID;  /*调度批次*/
  private String buzID;   /*调度业务ID*/
  /**
   * Old and new route ids are stored independently; nothing checks that they differ, so an entry
   * with equal ids is kept as given.
   */
  private String oldPID;  /*原路由id*/
  private String newPID;   /*新路由id*/
  /**
   * Separate from newPID; setting one leaves the other null.
   */
  private String newSID; /*新调度路由标识*/
  private String bzName;   /*调度子业务名称*/
  private String oldPNo;  /*原路由编号*/
  private String oldPType;   /*原路由类型*/
  private String oldPRate;   /*原路由速率*/
  private String oldPOpr; /*原路由业务状态*/
  private String newPNo;     /*新路由编号*/
  private String newPType;    /*新路由类型*/
  private String newPRate;  /*新路由速率*/
  private String newPOpr;    /*新路由业务状态*/

  /**
   * Leaves every field null.
   */
  public cutOverVO() {
    super();
    
  }
  
  public String getResID() {
     return resID;
  };

  /**
   * Stores the value as given, null included, with no trimming or format check; every setter in
   * this class works the same way.
   */
  public void setResID(String value) {
    this.resID = value;
  }
  
  public String getResName() {
     return resName;
  };

  public void setResName(String value) {
    this.resName = value;
  }
  
  public String getResType() {
     return resType;
  };

  public void setResType(String value) {
    this.resType = value;
  }
  
  public String getResRate() {
     return resRate;
  };

  public void setResRate(String value) {
    this.resRate = value;
  }
  
  public String getResOpr() {
     return resOpr;
  };

  public void setResOpr(String value) {
    this.resOpr = value;
  }
  
  public String getCirName() {
     return cirName;
  };

  public void setCirName(String value) {
    this.cirName = value;
  }
  public String getCirNo() {
     return cirNo;
  };

  public String getBatchID() {
     return batchID;
  };
  public String getBuzID() {
     return buzID;
  };
  
  public String getOldPID() {
     return oldPID;
  };
  
  public String getNewPID() {
     return newPID;
  };
  
  public String getNewSID() {
     return newSID;
  };
  
  public String getBzName() {
     return bzName;
  };
  
  public String getOldPNo() {
     return oldPNo;
  };
  
  public String getOldPType() {
     return oldPType;
  };
  
  public String getOldPRate() {
     return oldPRate;
  };
  
  public String getOldPOpr() {
     return oldPOpr;
  };
  
  public String getNewPNo() {
     return newPNo;
  };
  
  public String getNewPType() {
     return newPType;
  };
  
  public String getNewPRate() {
     return newPRate;
  };
  
  public String getNewPOpr() {
     return newPOpr;
  };
  
 


  /**
   * From cirNo onward the setters name their parameter after the field, but they behave just like
   * the ones above.
   */
  public void setCirNo(String cirNo) {
    this.cirNo = cirNo;
  }

  public void setBatchID(String batchID) {
    this.batchID = batchID;
  }

  public void setBuzID(String buzID) {
    this.buzID = buzID;
  }

  public void setOldPID(String oldPID) {
    this.oldPID = oldPID;
  }

  public void setNewPID(String newPID) {
    this.newPID = newPID;
  }

  public void setNewSID(String newSID) {
    this.newSID = newSID;
  }

  public void setBzName(String bzName) {
    this.bzName = bzName;
  }

  public void setOldPNo(String oldPNo) {
    this.oldPNo = oldPNo;
  }

  public void setOldPType(String oldPType) {
    this.oldPType = oldPType;
  }

  public void setOldPRate(String oldPRate) {
    this.oldPRate = oldPRate;
  }

  public void setOldPOpr(String oldPOpr) {
    this.oldPOpr = oldPOpr;
  }

  public void setNewPNo(String newPNo) {
    this.newPNo = newPNo;
  }

  public void setNewPType(String newPType) {
    this.newPType = newPType;
  }

  public void setNewPRate(String newPRate) {
    this.newPRate = newPRate;
  }

  public void setNewPOpr(String newPOpr) {
    this.newPOpr = newPOpr;
  }
}
