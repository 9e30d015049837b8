/*
 * Records one execution as seven strings: begin and end times, input, output and exception text, a
 * cost time and a log id. Each setter stores and each getter returns its field with no parsing, so
 * the times hold whatever text the caller supplies. Unset fields read as null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOintfExecInfo {
	private String begin_time;
	
	private String end_time;
	
	private String input_info;
	
	private String output_info;
	
	private String exception_info;
	
	/**
	 * cost_time is not computed here from begin_time and end_time; a caller must set it, or it
	 * stays null.
	 */
	private String cost_time;
	
	private String log_id;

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
