/*
 * Holds one paged request: a type id, a start index and step size, a has-more flag, a total count,
 * and an ordered list of SingleParamModel conditions built through addParam. setInfo starts a new
 * request by setting the three paging values and replacing the list. HasMore and TotalSize are set
 * separately and keep their values across setInfo.
 */
package com.talletia.resmaster.logic.sysrequest.model;

import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ParamsModel {
  private int Restypeid;

  private int StartIndex;

  private int StepSize;

  private boolean HasMore;

  private int TotalSize;

  /**
   * Only addParam adds to this raw list, so every element is a SingleParamModel; the casts in
   * getParam and Print rely on that.
   */
  private List Params = Collections.synchronizedList(new LinkedList());

  public ParamsModel() {
    HasMore = false;
  }

  public void setInfo(int ssstypeid, int startindex, int stepsize) {
    this.Restypeid = ssstypeid;
    this.StartIndex = startindex;
    this.StepSize = stepsize;
    // A new list is created rather than the old one being cleared, so parameters from an earlier
    // request are dropped.
    Params = Collections.synchronizedList(new LinkedList());
  }

  public void setRestypeid(int ssstypeid) {
    this.Restypeid = ssstypeid;
  }

  public int getRestypeid() {
    return Restypeid;
  }

  public void setStartIndex(int startindex) {
    this.StartIndex = startindex;
  }

  public int getStartIndex() {
    return StartIndex;
  }

  public void setStepSize(int stepsize) {
    this.StepSize = stepsize;
  }

  public int getStepSize() {
    return StepSize;
  }

  public void setHasMore(boolean hasmore) {
    this.HasMore = hasmore;
  }

  public boolean getHasMore() {
    return HasMore;
  }

  public void setTotalSize(int totalsize) {
    this.TotalSize = totalsize;
  }

  public int getTotalSize() {
    return TotalSize;
  }

  // lenth of params
  public int getParamsLenth() {
    return Params.size();
  }

  // for single params
  public void addParam(int propertyid, String value, String propertyname, int type, String condition) {
    // ex. addparam(123,"123","test",3,"2");
    SingleParamModel spm = new SingleParamModel(propertyid, value, propertyname, type, condition);
    Params.add(spm);
  }

  /**
   * Valid indexes run from 0 to getParamsLenth() minus one; any other index makes the list throw
   * IndexOutOfBoundsException.
   */
  public SingleParamModel getParam(int index) {
    // ex. getParam(index);
    return ((SingleParamModel) Params.get(index));
  }

  public void Print() {
    Debug.println("Restypeid:" + Restypeid + "    " + "StartIndex:" + StartIndex + "    " + "StepSize:"
        + StepSize);
    for (int i = 0; i < Params.size(); i++) {
      ((SingleParamModel) Params.get(i)).Print();
    }
  }

  public static void main(String[] args) {
  }
}
