/*
 * Carries query filters and paging state in both directions. findThreadInfo reads StartIndex and
 * StepSize and writes back StartIndex, HasMore and TotalSize, while assembleWhereSection walks the
 * filter list by index.
 */
package com.talletia.resmaster.pipeline.sysrequest.model;

import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ParamsModel {
	/**
	 * HasMore starts false. The other ints start at 0, and a StepSize of 0 makes findThreadInfo
	 * use 100 rows.
	 */
	public ParamsModel(){
		this.HasMore = false;
	}
	private int Restypeid;
	private int StartIndex;
	private int StepSize;
	private boolean HasMore;
	private int TotalSize;
	private List Params = Collections.synchronizedList(new LinkedList());
	
	/**
	 * Replaces the filter list with a new empty one, so filters added before this call are dropped
	 * and setInfo must come before addParam. HasMore and TotalSize are left unchanged.
	 */
	public void setInfo(int Restypeid, int startindex, int stepsize){
		this.Restypeid = Restypeid;
		this.StartIndex = startindex;
		this.StepSize = stepsize;
		this.Params = Collections.synchronizedList(new LinkedList());		
	}
	public void setRestypeid(int id){
		this.Restypeid = id;
	}
	public int getRestypeid(){
		return this.Restypeid;
	}
	public void setStartIndex(int index){
		this.StartIndex = index;
	}
	public int getStartIndex(){
		return this.StartIndex;
	}
	public void setStepSize(int stepsize){
		this.StepSize = stepsize;
	}
	public int getStepSize (){
		return this.StepSize;
	}
	public void setHasMore(boolean hasmore){
		this.HasMore = hasmore;
	}
	public boolean getHasMore(){
		return this.HasMore;
	}
	public void setTotalSize(int totalsize){
		this.TotalSize = totalsize;
	}
	public int getTotalSize(){
		return this.TotalSize;
	}
	public int getParamsLenth(){
		return Params.size();
	}

	/**
	 * Filters are kept in insertion order, which is the order their clauses appear in the
	 * generated WHERE text.
	 */
	public void addParam(int propertyid, String propertyname, String condition, int type, String value){
		SingleParamModel param = new SingleParamModel(propertyid,propertyname,condition,type,value);
		Params.add(param);
	}
	
	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to getParamsLenth() - 1.
	 */
	public SingleParamModel getParam(int index){
		return (SingleParamModel)Params.get(index);
	}

	/**
	 * Logs the id and paging values through Debug, then calls each filter's own Print.
	 */
	public void Print(){
		Debug.println(new StringBuffer().append("Restypeid:").append(this.Restypeid).append("    StartIndex:").append(this.StartIndex).append("    StepSize:").append(this.StepSize).toString());
		for(int i=0; i<Params.size();i++){
			SingleParamModel param = (SingleParamModel)Params.get(i);
			param.Print();
		}
	}
	public static void main(String[] args) {
	}

}
