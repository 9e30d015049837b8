/*
 * Carries one interface call's execution record as plain strings: start and end time, input and
 * output, exception text, cost time and log id.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 *功能子系统:接口执行状态信息VO
 *模块:接口执行状态信息 
 */
public class VOintfExecInfo
{	
	private String begin_time; //开始时间
	private String end_time; //结束时间
	private String input_info; //输入参数
	private String output_info; //输出参数
	private String exception_info; //异常信息
	/**
	 * cost_time is not derived from begin_time and end_time here; a caller must set it separately.
	 */
	private String cost_time; //执行时间
	private String log_id; //日志id

		
	/**
	 * Every setter stores its value unchanged, and every field reads null until it is set.
	 */
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public void setInput_info(String input_info) {
		this.input_info = input_info;
	}
	public void setOutput_info(String output_info) {
		this.output_info = output_info;
	}
	public void setException_info(String exception_info) {
		this.exception_info = exception_info;
	}
	public void setCost_time(String cost_time) {
		this.cost_time = cost_time;
	}
	
	public void setLog_id(String log_id) {
		this.log_id = log_id;
	}		

	public String getBegin_time() {
		return begin_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public String getInput_info() {
		return input_info;
	}
	public String getOutput_info() {
		return output_info;
	}
	public String getException_info() {
		return exception_info;
	}
	public String getCost_time() {
		return cost_time;
	}
	public String getLog_id() {
		return log_id;
	}
	

	
}
