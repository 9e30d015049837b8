/*
 * Holds the paging parameters of a validation request: a resource type, a start index, a step size
 * and a total size. It also carries a flag telling whether more results follow.
 */
package com.talletia.resmaster.validate.model;

public class ValidateParamsModel {

  /**
   * The type id and the three counts are kept as strings; nothing here checks that they are
   * numeric, so callers must parse them.
   */
  private String resTypeId;
  private String startIndex;
  private String stepSize;
  private String totalSize;
  /**
   * Stays false until setHasMore is called.
   */
  private boolean hasMore;

  /**
   * Any exception from the empty jbInit is printed and swallowed, so construction never fails.
   */
  public ValidateParamsModel() {

    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
  }

  public void setResTypeId(String resTypeId) {
    this.resTypeId = resTypeId;
  }

  public void setStartIndex(String startIndex) {
    this.startIndex = startIndex;
  }

  public void setStepSize(String stepSize) {
    this.stepSize = stepSize;
  }

  public void setTotalSize(String totalSize) {
    this.totalSize = totalSize;
  }

  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  public String getResTypeId() {
    return resTypeId;
  }

  public String getStartIndex() {
    return startIndex;
  }

  public String getStepSize() {
    return stepSize;
  }

  public String getTotalSize() {
    return totalSize;
  }

  public boolean isHasMore() {
    return hasMore;
  }
}
