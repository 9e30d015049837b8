/*
 * Holds one detail line of a bill as public fields: identity, spare model, bar code, description,
 * unit, price, an account figure and notes, plus separate in and out counts. The full constructor
 * fills everything except the two counts, which stay 0 until their setters are called.
 */
package com.talletia.resmaster.spare.model;

/**
 * <p>Title: 明细单相关实体 </p>
 */

public class BillDetailModel {

  public BillDetailModel(){
    // Default constructor
  }

  /**
   * Price arrives as a String while spareAccount is a float; nothing is parsed or range-checked
   * here, so callers pass values already in the form they want stored.
   */
  public BillDetailModel(String billDetailId,
                         String spareModel,
                         String spareBarCode,
                         String spareDescription,
                         String spareUnit,
                         String sparePrice,
                         float spareAccount,
                         String notes){
    this.billDetailId = billDetailId;
    this.spareModel = spareModel;
    this.spareBarCode = spareBarCode;
    this.spareDescription = spareDescription;
    this.spareUnit = spareUnit;
    this.sparePrice = sparePrice;
    this.spareAccount = spareAccount;
    this.notes = notes;
  }

  public void setSpareInCount(int count){
    this.spareInCount = count;
  }

  public void setSpareOutCount(int count){
    this.spareOutCount = count;
  }

  // ***************************
  // 属性
  // ***************************
  public String billDetailId;
  public String spareModel;
  public String spareBarCode;
  public String spareDescription;
  public String spareUnit;
  public String sparePrice;
  public float spareAccount;
  public int spareInCount;
  public int spareOutCount;
  public String notes;

}
