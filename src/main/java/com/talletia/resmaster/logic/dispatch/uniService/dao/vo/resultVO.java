/*
 * Wraps one row as a string array; the getter returns the same array the setter stored, not a
 * copy.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao.vo;

public class resultVO {
  private String[] col;

  public resultVO() {
    super();
    
  }
  
  public String[] getCol() {
     return col;
  };

  public void setCol(String[] value) {
    this.col = value;
  }
}
