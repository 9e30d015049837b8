/*
 * Holds per-circuit counts of sub time slots and idle channels alongside the circuit's id and
 * name, each with a plain setter and getter; the counts start at 0.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao.vo;

public class serachQUCICirVO {
	private String circuit_id="";     /*电路ID*/
	private String circuit_name="";   /*电路名称*/
	private int all_sub_ts_num=0;		  /*子时隙总数*/
	/**
	 * No relation to all_sub_ts_num is enforced here: setting 10 idle with 8 in all stores both as
	 * given, and negative counts are accepted too.
	 */
	private int idle_sub_ts_num=0;              
	private int idle_channel_num=0;              
	
	public void setCircuit_id(String circuit_id){
	    this.circuit_id = circuit_id;
	  }
	
	public void setCircuit_name(String circuit_name){
	    this.circuit_name = circuit_name;
	  }
	
	public void setAll_sub_ts_num(int all_sub_ts_num){
	    this.all_sub_ts_num = all_sub_ts_num;
	  }
	
	public void setIdle_sub_ts_num(int idle_sub_ts_num){
	    this.idle_sub_ts_num = idle_sub_ts_num;
	  }
	
	public void setIdle_channel_num(int idle_channel_num){
	    this.idle_channel_num = idle_channel_num;
	  }





	public String getCircuit_id(){
	    return this.circuit_id;
	  }  
	
	public String getCircuit_name(){
	    return this.circuit_name;
	  }
	
	public int getAll_sub_ts_num(){
	    return this.all_sub_ts_num;
	  }
	
	public int getIdle_sub_ts_num(){
	    return this.idle_sub_ts_num;
	  }
	
	public int getIdle_channel_num(){
	    return this.idle_channel_num;
	  }
}
