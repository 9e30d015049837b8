/*
 * Holds one related-order entry as a serializable bean of strings: product ID, name, group type, a
 * product instance value and a resAssign value. With only the implicit constructor, every field
 * starts null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo;

public class RelaOrder implements java.io.Serializable {

  /**
   * resAssign is one plain string here, while CustResAssign splits a name from the content;
   * nothing converts between the two forms.
   */
  private String resAssign;
  private String productInstance;
  private String prodId;
  private String prodName;
  private String prodGroupType;
  
  public void setResAssign(String resAssign){
  	this.resAssign=resAssign;
  }
  public void setProductInstance(String productInstance){
  	this.productInstance=productInstance;
  }
  public void setProdId(String prodId){
  	this.prodId=prodId;
  }
  
  public void setProdGroupType(String prodGroupType){
  	this.prodGroupType=prodGroupType;
  }
  
  public String getResAssign(){
  	return resAssign;
  }
  public String getProductInstance(){
    return productInstance;
  }
  public String getProdId(){
  	return prodId;
  }
  public String getProdGroupType(){
  	return prodGroupType;
  }


  public String getProdName() {
      return prodName;
  }
  public void setProdName(String prodName) {
      this.prodName = prodName;
  }
}
