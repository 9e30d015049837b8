/*
 * Carries one link record between a resource and its parent resource as string fields, together
 * with a ReturnInfoVO result object and a conjunction flag. Each field is private and is written
 * and read only through its paired setter and getter, with no checks or conversions, so any
 * string, null included, is stored as given. No call order is required, and an unset field reads
 * back as null, except isConjunction.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqryAsnResLink {

  private String linkID;
  private String linkTypeID;
  private String seq;
  private String layer;
  private String resTypeID;
  private String resID;
  private String parentResTypeID;
  private String parentResID;

  private ReturnInfoVO rtnVO; 
  /**
   * Starts as "0" rather than null, so a caller that never sets it still reads "0"; passing null
   * to the setter replaces that default with null.
   */
  private String isConjunction = "0";
  
  public void setLinkID(String linkID)
  {
    this.linkID = linkID;
  }
  public String getLinkID()
  {
    return this.linkID;
  }

  public void setSeq(String seq)
  {
    this.seq = seq;
  }
  public String getSeq()
  {
    return this.seq;
  }

  public void setLayer(String layer)
  {
    this.layer = layer;
  }
  public String getLayer()
  {
    return this.layer;
  }

  public void setResTypeID(String resTypeID)
  {
    this.resTypeID = resTypeID;
  }
  public String getResTypeID()
  {
    return this.resTypeID;
  }

  public void setResID(String resID)
  {
    this.resID = resID;
  }
  public String getResID()
  {
    return this.resID;
  }

  public void setParentResTypeID(String parentResTypeID)
  {
    this.parentResTypeID = parentResTypeID;
  }
  public String getParentResTypeID()
  {
    return this.parentResTypeID;
  }

  public void setParentResID(String parentResID)
  {
    this.parentResID = parentResID;
  }
  public String getParentResID()
  {
    return this.parentResID;
  }
  
  public void setLinkTypeID(String linkTypeID)
  {
    this.linkTypeID = linkTypeID;
  }
  public String getLinkTypeID()
  {
    return this.linkTypeID;
  }
  public void setRtnVO(ReturnInfoVO rtnVO)
  {
      this.rtnVO = rtnVO;
  }
  public ReturnInfoVO getRtnVO()
  {
      return this.rtnVO;
  }
  public String getIsConjunction() {
    return isConjunction;
}
	public void setIsConjunction(String isConjunction) {
		this.isConjunction = isConjunction;
	}

}
